/*
 * Treats the layout's root itself as the RecyclerView, so binding is a single cast with no child
 * lookup.
 */
package com.evberio.hey.library.resources.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** The view binding of layout/menu_list. */
public final class MenuListBinding implements ViewBinding {
    public final RecyclerView recyclerView;

    private MenuListBinding(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView getRoot() {
        return recyclerView;
    }

    public static MenuListBinding bind(View rootView) {
        // Throws ClassCastException when the given view is not a RecyclerView.
        return new MenuListBinding((RecyclerView) rootView);
    }
}
