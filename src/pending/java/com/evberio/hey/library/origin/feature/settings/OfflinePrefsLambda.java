/*
 * Callback that applies one offline setting, chosen by kind. Kinds 0–4 take a Boolean and write it
 * through the matching OfflinePrefs visibility delegate (imbox, laterbox, asidebox, trailbox,
 * bubbleupbox). Each passes the OfflinePrefs.properties entry at the same index as the kind. The
 * default kind takes a BoxResult and rebuilds the fragment's settings container when its content
 * is present. On every call, prefs are reached through the fragment's view model and then its
 * prefs view model.
 */
package com.evberio.hey.library.origin.feature.settings;

import com.evberio.hey.library.origin.feature.prefs.OfflinePrefs;

import events.BoxResult;
import functions.ActionFunction;
import reflect.KPropertyRef;

import kotlin.Unit;

public final class OfflinePrefsLambda implements ActionFunction {
    // Selects which offline preference invoke() updates.
    public final int kind;
    public final SettingsOfflineFragment fragment;

    public OfflinePrefsLambda(SettingsOfflineFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        SettingsOfflineFragment settingsOfflineFragment = this.fragment;
        switch (kind) {
            case 0:
                Boolean enabled = (Boolean) value;
                // Unboxing throws NullPointerException here when value is null, before any
                // preference is written.
                enabled.booleanValue();
                KPropertyRef[] kPropertyRefArr = SettingsOfflineFragment.propertyDelegates;
                OfflinePrefs offlinePrefs = settingsOfflineFragment.getViewModel().getPrefsViewModel().getPrefs();
                // Each delegate goes with one properties index: imbox uses properties[0], laterbox
                // [1], and so on up to bubbleupbox at [4]. Pairing a delegate with another index
                // hands it a different property.
                offlinePrefs.imboxVisibleDelegate.setValue(offlinePrefs, OfflinePrefs.properties[0], enabled);
                return Unit.INSTANCE;
            case 1:
                Boolean enabled2 = (Boolean) value;
                enabled2.booleanValue();
                KPropertyRef[] kPropertyRefArr2 = SettingsOfflineFragment.propertyDelegates;
                OfflinePrefs offlinePrefs2 = settingsOfflineFragment.getViewModel().getPrefsViewModel().getPrefs();
                offlinePrefs2.laterboxVisibleDelegate.setValue(offlinePrefs2, OfflinePrefs.properties[1], enabled2);
                return Unit.INSTANCE;
            case 2:
                Boolean enabled3 = (Boolean) value;
                enabled3.booleanValue();
                KPropertyRef[] kPropertyRefArr3 = SettingsOfflineFragment.propertyDelegates;
                OfflinePrefs offlinePrefs3 = settingsOfflineFragment.getViewModel().getPrefsViewModel().getPrefs();
                offlinePrefs3.asideboxVisibleDelegate.setValue(offlinePrefs3, OfflinePrefs.properties[2], enabled3);
                return Unit.INSTANCE;
            case 3:
                Boolean enabled4 = (Boolean) value;
                enabled4.booleanValue();
                KPropertyRef[] kPropertyRefArr4 = SettingsOfflineFragment.propertyDelegates;
                OfflinePrefs offlinePrefs4 = settingsOfflineFragment.getViewModel().getPrefsViewModel().getPrefs();
                offlinePrefs4.trailboxVisibleDelegate.setValue(offlinePrefs4, OfflinePrefs.properties[3], enabled4);
                return Unit.INSTANCE;
            case 4:
                Boolean enabled5 = (Boolean) value;
                enabled5.booleanValue();
                KPropertyRef[] kPropertyRefArr5 = SettingsOfflineFragment.propertyDelegates;
                OfflinePrefs offlinePrefs5 = settingsOfflineFragment.getViewModel().getPrefsViewModel().getPrefs();
                offlinePrefs5.bubbleupboxVisibleDelegate.setValue(offlinePrefs5, OfflinePrefs.properties[4], enabled5);
                return Unit.INSTANCE;
            default:
                // Any value that is not a BoxResult makes this cast throw ClassCastException.
                BoxResult boxResult = (BoxResult) value;
                KPropertyRef[] kPropertyRefArr6 = SettingsOfflineFragment.propertyDelegates;
                // Null content leaves the screen unchanged. A non-null Boolean, true or false
                // alike, clears the container and calls render() to rebuild it.
                if (((Boolean) boxResult.getContent()) != null) {
                    settingsOfflineFragment.getBinding().settingsContainer.removeAllViews();
                    settingsOfflineFragment.render();
                }
                return Unit.INSTANCE;
        }
    }
}
