/*
 * Wraps an already-inflated view and looks up its avatar_button child once, at bind time, so
 * callers reach the button through a field instead of repeated searches.
 */
package com.evberio.hey.library.resources.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.evberio.hey.library.resources.R;

/** The view binding of layout/menu_avatar_view, the Imbox toolbar's "me" action. */
public final class MenuAvatarViewBinding implements ViewBinding {
    private final View rootView;

    public final View avatarButton;

    private MenuAvatarViewBinding(View rootView) {
        this.rootView = rootView;
        // Holds null if no view in the bound subtree, the root included, carries that id.
        this.avatarButton = rootView.findViewById(R.id.avatar_button);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static MenuAvatarViewBinding bind(View view) {
        return new MenuAvatarViewBinding(view);
    }
}
