/*
 * Binds the swipe actions screen: two LinearLayout sections and two TextViews, one of each per
 * direction, right and left, all found by id when the binding is built.
 */
package com.evberio.hey.library.resources.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.evberio.hey.library.resources.R;

/** The view binding of layout/settings_swipe_actions_fragment. */
public final class SettingsSwipeActionsFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout swipeRightLayout;
    public final LinearLayout swipeLeftLayout;
    public final TextView currentSwipeRight;
    public final TextView currentSwipeLeft;

    /**
     * When called from bind, rootView and view are the same object, so every lookup searches under
     * the root.
     */
    private SettingsSwipeActionsFragmentBinding(LinearLayout rootView, View view) {
        this.rootView = rootView;
        this.swipeRightLayout = view.findViewById(R.id.swipe_right_layout);
        this.swipeLeftLayout = view.findViewById(R.id.swipe_left_layout);
        this.currentSwipeRight = view.findViewById(R.id.current_swipe_right);
        this.currentSwipeLeft = view.findViewById(R.id.current_swipe_left);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SettingsSwipeActionsFragmentBinding bind(View view) {
        // Passes the view twice: once cast as the typed root and once uncast as the source for the
        // lookups.
        return new SettingsSwipeActionsFragmentBinding((LinearLayout) view, view);
    }
}
