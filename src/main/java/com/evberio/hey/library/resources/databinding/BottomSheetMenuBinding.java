/*
 * Inflates the menu sheet layout, whose root is the RecyclerView itself, and exposes that list as
 * both menuList and the root.
 */
package com.evberio.hey.library.resources.databinding;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evberio.hey.library.resources.R;

/** The views of layout/bottom_sheet_menu.xml: the list of a menu sheet. */
public final class BottomSheetMenuBinding implements ViewBinding {
    public final RecyclerView menuList;

    private BottomSheetMenuBinding(RecyclerView menuList) {
        this.menuList = menuList;
    }

    @Override
    public RecyclerView getRoot() {
        return menuList;
    }

    public static BottomSheetMenuBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the caller attaches the root, for example as a dialog's
        // content view.
        return new BottomSheetMenuBinding((RecyclerView) inflater.inflate(R.layout.bottom_sheet_menu, null, false));
    }
}
