/*
 * Click listener that opens a single-choice dialog for the right swipe action (kind 0) or the left
 * one (any other kind). The dialog lists the stored items and preselects the ordinal of the action
 * currently saved in PersistentPrefs. The tap goes to the SettingsChoiceClickListener for the same
 * side, which saves the SwipeAction whose ordinal equals the tapped index.
 */
package com.evberio.hey.library.origin.feature.settings;

import android.content.Context;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import reflect.KPropertyRef;

public final class SwipeActionChoiceClickListener implements View.OnClickListener {
    // Selects which swipe side onClick() offers a choice for.
    public final int kind;
    public final Context context;
    public final String[] items;
    public final SettingsSwipeActionsFragment fragment;

    public SwipeActionChoiceClickListener(Context context, String[] items, SettingsSwipeActionsFragment fragment, int kind) {
        this.kind = kind;
        this.context = context;
        this.items = items;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        SettingsSwipeActionsFragment settingsSwipeActionsFragment = this.fragment;
        String[] strArr = this.items;
        Context context = this.context;
        switch (kind) {
            case 0:
                KPropertyRef[] kPropertyRefArr = SettingsSwipeActionsFragment.propertyDelegates;
                MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(context);
                materialAlertDialogBuilder.setTitle((CharSequence) "Swipe Right Action");
                // Preselection and saving both use ordinals, so items must follow SwipeAction
                // declaration order. If the saved right action has ordinal 1, the second row
                // starts checked, and tapping the fourth row saves ordinal 3.
                materialAlertDialogBuilder.setSingleChoiceItems((CharSequence[]) strArr, settingsSwipeActionsFragment.getViewModel().getPrefsHolder().getPersistentPrefs().getRightSwipeAction().ordinal(), new SettingsChoiceClickListener(settingsSwipeActionsFragment, 0)).create().show();
                return;
            default:
                KPropertyRef[] kPropertyRefArr2 = SettingsSwipeActionsFragment.propertyDelegates;
                MaterialAlertDialogBuilder materialAlertDialogBuilder2 = new MaterialAlertDialogBuilder(context);
                materialAlertDialogBuilder2.setTitle((CharSequence) "Swipe Left Action");
                // Listener kind 1 handles the left side; swapping 0 and 1 here would save the
                // choice to the opposite swipe.
                materialAlertDialogBuilder2.setSingleChoiceItems((CharSequence[]) strArr, settingsSwipeActionsFragment.getViewModel().getPrefsHolder().getPersistentPrefs().getLeftSwipeAction().ordinal(), new SettingsChoiceClickListener(settingsSwipeActionsFragment, 1)).create().show();
                return;
        }
    }
}
