/*
 * Inflates one settings row and caches its icon, title and subtitle, with the caller choosing
 * whether the row joins a parent right away.
 */
package com.evberio.hey.library.resources.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.evberio.hey.library.resources.R;

/** The view binding of layout/settings_row. */
public final class SettingsRowBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView settingsRowIcon;
    public final TextView settingsRowTitle;
    public final TextView settingsRowSubtitle;

    private SettingsRowBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.settingsRowIcon = rootView.findViewById(R.id.settings_row_icon);
        this.settingsRowTitle = rootView.findViewById(R.id.settings_row_title);
        this.settingsRowSubtitle = rootView.findViewById(R.id.settings_row_subtitle);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SettingsRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView below keeps the returned root as the row;
        // inflating with true would return the parent instead.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.settings_row, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return new SettingsRowBinding(root);
    }
}
