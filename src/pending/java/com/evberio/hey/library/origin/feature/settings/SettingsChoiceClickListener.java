/*
 * Applies the selection from a single-choice dialog, with kind fixing both the action and the
 * fragment type the stored NativeFragment is cast to. Kinds 0 and 1 expect a
 * SettingsSwipeActionsFragment and map the tapped index to a SwipeAction, saving it in
 * PersistentPrefs as the right or left swipe action. The default kind expects a
 * SettingsOfflineFragment and passes its view model, with a new
 * SettingsOfflineViewModel$resetDatabase$1, to y_2.y. A mismatched fragment type throws
 * ClassCastException at the cast.
 */
package com.evberio.hey.library.origin.feature.settings;

import android.content.DialogInterface;

import com.evberio.hey.library.origin.feature.natives.NativeFragment;
import com.evberio.hey.library.origin.feature.prefs.PersistentPrefs;
import com.evberio.hey.library.origin.helpers.SwipeAction;

import java.util.NoSuchElementException;

import kotlinx.coroutines.y_2;

import reflect.KPropertyRef;

public final class SettingsChoiceClickListener implements DialogInterface.OnClickListener {
    // Selects which choice onClick() applies.
    public final int kind;
    public final NativeFragment fragment;

    public SettingsChoiceClickListener(NativeFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int kind = this.kind;
        NativeFragment nativeFragment = this.fragment;
        switch (kind) {
            case 0:
                SettingsSwipeActionsFragment settingsSwipeActionsFragment = (SettingsSwipeActionsFragment) nativeFragment;
                KPropertyRef[] kPropertyRefArr = SettingsSwipeActionsFragment.propertyDelegates;
                SettingsSwipeActionsViewModel settingsSwipeActionsViewModel = settingsSwipeActionsFragment.getViewModel();
                settingsSwipeActionsFragment.getViewModel().getClass();
                SwipeAction[] values = SwipeAction.values();
                int length = values.length;
                // The search matches by ordinal, so the tapped index i selects values[i]: tapping
                // the third item (i = 2) stores the SwipeAction with ordinal 2. The dialog's items
                // must therefore be listed in SwipeAction declaration order.
                for (int index = 0; index < length; index++) {
                    SwipeAction swipeAction = values[index];
                    if (swipeAction.ordinal() == i) {
                        PersistentPrefs prefs = settingsSwipeActionsViewModel.getPrefsHolder().getPersistentPrefs();
                        // The right action is written to rightSwipeActionDelegate with
                        // properties[3]; the left branch below uses leftSwipeActionDelegate with
                        // properties[2].
                        prefs.rightSwipeActionDelegate.setValue(prefs, PersistentPrefs.properties[3], swipeAction);
                        dialogInterface.dismiss();
                        return;
                    }
                }
                // Reached only when no ordinal equals i, for example i = -1 or i ≥ values.length.
                // The dialog stays open because dismiss() was never called.
                throw new NoSuchElementException("Array contains no element matching the predicate.");
            case 1:
                SettingsSwipeActionsFragment settingsSwipeActionsFragment2 = (SettingsSwipeActionsFragment) nativeFragment;
                KPropertyRef[] kPropertyRefArr2 = SettingsSwipeActionsFragment.propertyDelegates;
                SettingsSwipeActionsViewModel settingsSwipeActionsViewModel2 = settingsSwipeActionsFragment2.getViewModel();
                settingsSwipeActionsFragment2.getViewModel().getClass();
                SwipeAction[] values2 = SwipeAction.values();
                int length2 = values2.length;
                for (int index = 0; index < length2; index++) {
                    SwipeAction swipeAction2 = values2[index];
                    if (swipeAction2.ordinal() == i) {
                        PersistentPrefs prefs2 = settingsSwipeActionsViewModel2.getPrefsHolder().getPersistentPrefs();
                        prefs2.leftSwipeActionDelegate.setValue(prefs2, PersistentPrefs.properties[2], swipeAction2);
                        dialogInterface.dismiss();
                        return;
                    }
                }
                throw new NoSuchElementException("Array contains no element matching the predicate.");
            default:
                SettingsOfflineFragment settingsOfflineFragment = (SettingsOfflineFragment) nativeFragment;
                KPropertyRef[] kPropertyRefArr3 = SettingsOfflineFragment.propertyDelegates;
                SettingsOfflineViewModel settingsOfflineViewModel = settingsOfflineFragment.getViewModel();
                settingsOfflineViewModel.getClass();
                // dismiss() comes after the y_2.y call, so the dialog closes only once that call
                // returns.
                y_2.y(androidx.lifecycle.m_2.m(settingsOfflineViewModel), null, null, new SettingsOfflineViewModel$resetDatabase$1(settingsOfflineViewModel, null), 3);
                dialogInterface.dismiss();
                return;
        }
    }
}
