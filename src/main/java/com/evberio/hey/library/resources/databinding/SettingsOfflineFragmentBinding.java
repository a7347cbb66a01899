/*
 * Binds a screen whose root is a ScrollView and caches the LinearLayout with id settings found
 * beneath it.
 */
package com.evberio.hey.library.resources.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

import com.evberio.hey.library.resources.R;

/** The view binding of layout/settings_offline_fragment. */
public final class SettingsOfflineFragmentBinding implements ViewBinding {
    private final ScrollView rootView;

    public final LinearLayout settings;

    private SettingsOfflineFragmentBinding(ScrollView rootView) {
        this.rootView = rootView;
        // A ScrollView accepts at most one direct child, so any further views belong in this inner
        // layout, not in the root.
        this.settings = rootView.findViewById(R.id.settings);
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static SettingsOfflineFragmentBinding bind(View view) {
        return new SettingsOfflineFragmentBinding((ScrollView) view);
    }
}
