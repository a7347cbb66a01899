/*
 * Adapts a CompoundButton check change to an ActionFunction: it boxes the new checked state and
 * passes it on, ignoring the button itself. OfflinePrefsLambda kinds 0–4 cast exactly such a
 * Boolean.
 */
package com.evberio.hey.library.origin.feature.settings;

import android.widget.CompoundButton;

import functions.ActionFunction;
import reflect.KPropertyRef;

public final class CheckedChangeInvoker implements CompoundButton.OnCheckedChangeListener {
    public final ActionFunction action;

    public CheckedChangeInvoker(ActionFunction action) {
        this.action = action;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        KPropertyRef[] kPropertyRefArr = SettingsOfflineFragment.propertyDelegates;
        Boolean valueOf = Boolean.valueOf(isChecked);
        this.action.invoke(valueOf);
    }
}
