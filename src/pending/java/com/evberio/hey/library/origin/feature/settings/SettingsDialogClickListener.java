package com.evberio.hey.library.origin.feature.settings;

import android.content.DialogInterface;
import android.view.Menu;
import android.view.MenuItem;

import com.evberio.hey.library.origin.feature.prefs.PersistentPrefs;
import com.evberio.hey.library.resources.R;

import kotlinx.coroutines.y_2;

import reflect.KPropertyRef;

/**
 * Button and choice handler for settings dialogs. Kinds must match the callers: 0 exports logs, 1
 * logs out, 2 sets the browser choice, and any other kind sets the theme.
 */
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
                KPropertyRef[] kPropertyRefArr = SettingsFragment.bindingDelegates;
                dialogInterface.dismiss();
                SettingsViewModel viewModel = settingsFragment.getViewModel();
                y_2.y(androidx.lifecycle.m_2.m(viewModel), null, null, new SettingsViewModel$exportLogs$1(viewModel, null), 3);
                return;
            case 1:
                KPropertyRef[] kPropertyRefArr2 = SettingsFragment.bindingDelegates;
                dialogInterface.dismiss();
                // The progress item is shown before logout starts so the toolbar gives feedback. A
                // missing menu or item is skipped.
                Menu menu = settingsFragment.getBinding().toolbarLayout.toolbar.getMenu();
                if (menu != null) {
                    MenuItem findItem = menu.findItem(R.id.menu_progress);
                    if (findItem != null) {
                        findItem.setVisible(true);
                    }
                }
                settingsFragment.getViewModel().logout();
                return;
            case 2:
                KPropertyRef[] kPropertyRefArr3 = SettingsFragment.bindingDelegates;
                SettingsViewModel viewModel2 = settingsFragment.getViewModel();
                // Only position 1 enables opening links in the browser. Position 0 or any other
                // index stores false.
                boolean openInBrowser = i == 1;
                PersistentPrefs prefs = viewModel2.getAccountViewModel().getPersistentPrefs();
                prefs.openLinksInBrowserDelegate.setValue(prefs, PersistentPrefs.properties[1], openInBrowser);
                dialogInterface.dismiss();
                // The rows are cleared before render(), so the list is rebuilt from the newly
                // stored value.
                settingsFragment.getBinding().settingsContainer.removeAllViews();
                settingsFragment.render();
                return;
            default:
                KPropertyRef[] kPropertyRefArr4 = SettingsFragment.bindingDelegates;
                PersistentPrefs prefs2 = settingsFragment.getViewModel().getAccountViewModel().getPersistentPrefs();
                // The clicked position is stored as the theme value as is, so the dialog's item
                // order must match the theme values.
                prefs2.themeDelegate.setValue(prefs2, PersistentPrefs.properties[0], i);
                dialogInterface.dismiss();
                settingsFragment.getBinding().settingsContainer.removeAllViews();
                settingsFragment.render();
                return;
        }
    }
}
