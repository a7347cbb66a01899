/*
 * Click listener that runs a stored Function0 on each click and discards the value it returns.
 */
package com.evberio.hey.library.origin.feature.settings;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class InvokingClickListener implements View.OnClickListener {
    // Selects which fragment's delegates are touched before invoking.
    public final int kind;
    public final Function0<?> producer;

    public InvokingClickListener(int kind, Function0<?> producer) {
        this.kind = kind;
        this.producer = producer;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Function0<?> producer = this.producer;
        // Both branches invoke the producer the same way, so the kind value does not change what a
        // click does.
        switch (kind) {
            case 0:
                producer.invoke();
                return;
            default:
                producer.invoke();
                return;
        }
    }
}
