/*
 * Runs one of three settings actions when invoked: a logout confirmation, a log-export
 * confirmation, or the support-info screen. Both confirmations are Material alert dialogs. Their
 * positive button delegates to SettingsDialogClickListener (kind 1 for logout, kind 0 for export),
 * and their negative button only dismisses. The support branch passes the layout's context, the
 * fragment's session and a SettingsNavAction of kind 5 to showSupportInfo.
 */
package com.evberio.hey.library.origin.feature.settings;

import android.widget.LinearLayout;

import com.evberio.hey.library.resources.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.jvm.functions.Function0;
import app.support2.SupportInfoDialog;

import kotlin.Unit;

public final class SettingsDialogLambda implements Function0<Object> {
    // Selects which of the callbacks in invoke() runs.
    public final int kind;
    public final LinearLayout layout;
    public final SettingsFragment fragment;

    public SettingsDialogLambda(LinearLayout layout, SettingsFragment fragment, int kind) {
        this.kind = kind;
        this.layout = layout;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        LinearLayout linearLayout = this.layout;
        SettingsFragment settingsFragment = this.fragment;
        switch (kind) {
            case 0:
                MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(linearLayout.getContext());
                materialAlertDialogBuilder.setMessage(R.string.settings_logout_confirm);
                materialAlertDialogBuilder.setPositiveButton(R.string.button_logout, new SettingsDialogClickListener(settingsFragment, 1));
                // Cancel only closes the dialog, and no logout happens.
                materialAlertDialogBuilder.setNegativeButton(R.string.button_cancel, (dialog, which) -> dialog.dismiss());
                materialAlertDialogBuilder.create().show();
                return Unit.INSTANCE;
            case 1:
                new MaterialAlertDialogBuilder(linearLayout.getContext()).setMessage(com.evberio.heyshared.library.resources.R.string.settings_export_logs_dialog_text).setPositiveButton(com.evberio.heyshared.library.resources.R.string.settings_export_logs_dialog_submit, new SettingsDialogClickListener(settingsFragment, 0)).setNegativeButton(com.evberio.heyshared.library.resources.R.string.settings_export_logs_dialog_cancel, (dialog, which) -> dialog.dismiss()).create().show();
                return Unit.INSTANCE;
            default:
                // The build-info value is read here, when the lambda runs, not when the lambda is
                // constructed.
                settingsFragment.getBuildInfoLazy().getValue().showSupportInfo(linearLayout.getContext(), settingsFragment.getSession(), (kotlin.jvm.functions.Function0) new SettingsNavAction(settingsFragment, 5));
                return Unit.INSTANCE;
        }
    }

    /**
     * Shortcut constructor for the support-info branch: it fixes kind at 2, which falls to the
     * default case of invoke().
     */
    public SettingsDialogLambda(SettingsFragment fragment, LinearLayout layout) {
        this.kind = 2;
        this.fragment = fragment;
        this.layout = layout;
    }
}
