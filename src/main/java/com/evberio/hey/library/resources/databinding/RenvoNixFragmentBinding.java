/*
 * Binds a layout whose root is its RecyclerView, exposing that one view both as renvoNixRecycler
 * and as the binding's root.
 */
package com.evberio.hey.library.resources.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.evberio.hey.library.resources.R;

/** The view binding of layout/hey_menu_fragment. */
public final class RenvoNixFragmentBinding implements ViewBinding {
    public final RecyclerView renvoNixRecycler;

    private RenvoNixFragmentBinding(RecyclerView renvoNixRecycler) {
        this.renvoNixRecycler = renvoNixRecycler;
    }

    @Override
    public RecyclerView getRoot() {
        return renvoNixRecycler;
    }

    public static RenvoNixFragmentBinding bind(View rootView) {
        // Because this casts rather than looking up by id, the view passed in must be the
        // RecyclerView itself, not a parent of it.
        return new RenvoNixFragmentBinding((RecyclerView) rootView);
    }
}
