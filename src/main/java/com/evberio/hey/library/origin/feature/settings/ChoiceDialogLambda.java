/*
 * Builds and shows a single-choice Material dialog for either the theme or the browser setting,
 * chosen by kind. The dialog uses the LinearLayout's context and preselects checkedItem in items.
 * A tap goes to a SettingsDialogClickListener, which stores the picked index, clears the settings
 * container and calls setupViews.
 */
package com.evberio.hey.library.origin.feature.settings;

import android.widget.LinearLayout;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ChoiceDialogLambda implements Function0<Object> {
    // Selects which choice dialog invoke() shows.
    public final int kind;
    public final LinearLayout layout;
    public final String[] items;
    public final int checkedItem;
    public final SettingsFragment fragment;

    public ChoiceDialogLambda(LinearLayout layout, String[] items, int checkedItem, SettingsFragment fragment, int kind) {
        this.kind = kind;
        this.layout = layout;
        this.items = items;
        this.checkedItem = checkedItem;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        SettingsFragment settingsFragment = this.fragment;
        int checkedItem = this.checkedItem;
        String[] strArr = this.items;
        LinearLayout linearLayout = this.layout;
        // Kind 0 pairs the theme dialog with listener kind 3, and any other value gives the
        // browser dialog with listener kind 2. These numbers must stay in step with the cases in
        // SettingsDialogClickListener.onClick.
        switch (kind) {
            case 0:
                MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(linearLayout.getContext());
                materialAlertDialogBuilder.setTitle((CharSequence) "Choose theme");
                materialAlertDialogBuilder.setSingleChoiceItems((CharSequence[]) strArr, checkedItem, new SettingsDialogClickListener(settingsFragment, 3)).create().show();
                // Returns Unit only to satisfy Function0, so callers get no handle to the dialog.
                return Unit.INSTANCE;
            default:
                MaterialAlertDialogBuilder materialAlertDialogBuilder2 = new MaterialAlertDialogBuilder(linearLayout.getContext());
                materialAlertDialogBuilder2.setTitle((CharSequence) "Choose browser");
                materialAlertDialogBuilder2.setSingleChoiceItems((CharSequence[]) strArr, checkedItem, new SettingsDialogClickListener(settingsFragment, 2)).create().show();
                return Unit.INSTANCE;
        }
    }
}
