/*
 * Builds a settings row with an icon, a title, a subtitle and a SwitchCompat, using the same row
 * ids as SettingsRowBinding plus the switch. inflate creates the row, optionally adds it to a
 * parent, then looks up the four children once.
 */
package com.evberio.hey.library.resources.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.evberio.hey.library.resources.R;

/** The view binding of layout/settings_offline_row. */
public final class SettingsOfflineRowBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView settingsRowIcon;
    public final TextView settingsRowTitle;
    public final TextView settingsRowSubtitle;
    public final SwitchCompat settingsRowSwitch;

    private SettingsOfflineRowBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.settingsRowIcon = rootView.findViewById(R.id.settings_row_icon);
        this.settingsRowTitle = rootView.findViewById(R.id.settings_row_title);
        this.settingsRowSubtitle = rootView.findViewById(R.id.settings_row_subtitle);
        this.settingsRowSwitch = rootView.findViewById(R.id.settings_row_switch);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SettingsOfflineRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToRoot false applies the parent's LayoutParams to
        // the row's layout_* attributes while still returning the row itself, not the parent.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.settings_offline_row, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, since addView is called on
            // it; with false, parent may be null and the row comes back unattached.
            parent.addView(root);
        }
        return new SettingsOfflineRowBinding(root);
    }
}
