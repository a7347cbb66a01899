/*
 * Handles taps in the settings dialogs built by SettingsDialogLambda and ChoiceDialogLambda, with
 * kind choosing the action. Kinds 0 and 1 confirm log export and logout through the fragment's
 * view model. Kinds 2 and 3 write the tapped index into PersistentPrefs, then empty the settings
 * container and call setupViews so the rows are rebuilt from the new values.
 */
package com.evberio.hey.library.origin.feature.settings;

import android.content.DialogInterface;
import android.view.Menu;
import android.view.MenuItem;

import com.evberio.hey.library.origin.feature.prefs.PersistentPrefs;
import com.evberio.hey.library.resources.R;



public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    // Selects which of the dialog actions in onClick() runs.
    public final int kind;
    public final SettingsFragment fragment;

    public SettingsDialogClickListener(SettingsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int kind = this.kind;
        SettingsFragment settingsFragment = this.fragment;
        switch (kind) {
            case 0:
                dialogInterface.dismiss();
                settingsFragment.getViewModel().exportLogs();
                return;
            // Shows the toolbar's progress item before logout starts, and skips this without error
            // when the menu or the item is absent.
            case 1:
                dialogInterface.dismiss();
                Menu menu = settingsFragment.getBinding().appBarInclude.toolbar.getMenu();
                if (menu != null) {
                    MenuItem findItem = menu.findItem(R.id.menu_progress);
                    if (findItem != null) {
                        findItem.setVisible(true);
                    }
                }
                settingsFragment.getViewModel().logout();
                return;
            case 2:
                SettingsViewModel viewModel2 = settingsFragment.getViewModel();
                // Only index 1 means "open in browser": tapping the second item stores true, and
                // index 0 or any other index stores false.
                boolean openInBrowser = i == 1;
                PersistentPrefs prefs = viewModel2.getAccountViewModel().getPersistentPrefs();
                prefs.setOpenLinksInBrowser(openInBrowser);
                dialogInterface.dismiss();
                settingsFragment.getBinding().settings.removeAllViews();
                settingsFragment.setupViews();
                return;
            default:
                PersistentPrefs prefs2 = settingsFragment.getViewModel().getAccountViewModel().getPersistentPrefs();
                // The tapped position itself is stored as the theme, so reordering the theme items
                // changes which value each one saves.
                prefs2.setTheme(i);
                dialogInterface.dismiss();
                settingsFragment.getBinding().settings.removeAllViews();
                settingsFragment.setupViews();
                return;
        }
    }
}
