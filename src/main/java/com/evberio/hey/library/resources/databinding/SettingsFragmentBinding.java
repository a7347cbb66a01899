/*
 * Binds a settings screen from its LinearLayout root, an app bar bound from that same root through
 * AppBarBinding, and a LinearLayout found under the id settings.
 */
package com.evberio.hey.library.resources.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.evberio.hey.library.resources.R;

/** The view binding of layout/settings_fragment. */
public final class SettingsFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final AppBarBinding appBarInclude;
    public final LinearLayout settings;

    private SettingsFragmentBinding(LinearLayout rootView, AppBarBinding appBarInclude, LinearLayout settings) {
        this.rootView = rootView;
        this.appBarInclude = appBarInclude;
        this.settings = settings;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SettingsFragmentBinding bind(View view) {
        // The cast on view runs before AppBarBinding.bind and the settings lookup, because Java
        // evaluates arguments left to right.
        return new SettingsFragmentBinding((LinearLayout) view, AppBarBinding.bind(view), view.findViewById(R.id.settings));
    }
}
