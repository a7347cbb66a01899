/*
 * Wraps a layout that is a single RecyclerView, the identity switcher list, which is also its
 * root.
 */
package com.evberio.hey.library.resources.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** The view binding of layout/identity_switcher_fragment. */
public final class IdentitySwitcherFragmentBinding implements ViewBinding {
    public final RecyclerView identitySwitcherRecycler;

    private IdentitySwitcherFragmentBinding(RecyclerView identitySwitcherRecycler) {
        this.identitySwitcherRecycler = identitySwitcherRecycler;
    }

    @Override
    public RecyclerView getRoot() {
        return identitySwitcherRecycler;
    }

    public static IdentitySwitcherFragmentBinding bind(View rootView) {
        // The given view must be the RecyclerView itself; any other type throws
        // ClassCastException.
        return new IdentitySwitcherFragmentBinding((RecyclerView) rootView);
    }
}
