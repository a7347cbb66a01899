/*
 * Two callbacks for SettingsDeviceContactsFragment, chosen by kind: one returns a value derived
 * from the fragment, and the other redraws it.
 */
package com.evberio.hey.library.origin.feature.settings;

import functions.Producer;
import reflect.KPropertyRef;

import kotlin.Unit;

public final class SettingsDeviceContactsLambda implements Producer {
    // Selects which of the callbacks in invoke() runs.
    public final int kind;
    public final SettingsDeviceContactsFragment fragment;

    public SettingsDeviceContactsLambda(SettingsDeviceContactsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        SettingsDeviceContactsFragment settingsDeviceContactsFragment = this.fragment;
        switch (kind) {
            case 0:
                KPropertyRef[] kPropertyRefArr = SettingsDeviceContactsFragment.propertyDelegates;
                // Returns the result of b_2.H for the fragment rather than Unit, so this is the
                // only branch whose return value carries data.
                return android.support.v4.media.session.b_2.H(settingsDeviceContactsFragment);
            default:
                KPropertyRef[] kPropertyRefArr2 = SettingsDeviceContactsFragment.propertyDelegates;
                // Redraws through render() and returns Unit, so callers have nothing to read from
                // this branch.
                settingsDeviceContactsFragment.render();
                return Unit.INSTANCE;
        }
    }
}
