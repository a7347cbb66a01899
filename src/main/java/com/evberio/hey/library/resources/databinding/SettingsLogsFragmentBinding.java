/*
 * Binds a screen made of a LinearLayout root and the RecyclerView with id recycler_view, which
 * bind looks up and passes to the private constructor.
 */
package com.evberio.hey.library.resources.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evberio.hey.library.resources.R;

/** The view binding of layout/settings_logs_fragment. */
public final class SettingsLogsFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final RecyclerView recyclerView;

    private SettingsLogsFragmentBinding(LinearLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SettingsLogsFragmentBinding bind(View view) {
        // Throws ClassCastException if the root is not a LinearLayout; the RecyclerView field is
        // null if the id is absent.
        return new SettingsLogsFragmentBinding((LinearLayout) view, view.findViewById(R.id.recycler_view));
    }
}
