package com.evberio.hey.library.origin.feature.settings;

import android.view.View;

import functions.Producer;
import reflect.KPropertyRef;

/**
 * Forwards every click to the wrapped producer. Kind only changes which fragment's delegate array
 * is read first, never whether the producer runs.
 */
public final class InvokingClickListener implements View.OnClickListener {
    // Selects which fragment's delegates are touched before invoking.
    public final int kind;
    public final Producer producer;

    public InvokingClickListener(int kind, Producer producer) {
        this.kind = kind;
        this.producer = producer;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Producer producer = this.producer;
        switch (kind) {
            case 0:
                KPropertyRef[] kPropertyRefArr = SettingsFragment.bindingDelegates;
                producer.invoke();
                return;
            default:
                KPropertyRef[] kPropertyRefArr2 = SettingsOfflineFragment.propertyDelegates;
                producer.invoke();
                return;
        }
    }
}
