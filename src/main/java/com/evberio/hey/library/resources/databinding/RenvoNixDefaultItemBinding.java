/*
 * Binds a layout whose root is a MaterialButton; the button field and getRoot return that same
 * view object, so a change made through one is seen through the other.
 */
package com.evberio.hey.library.resources.databinding;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import com.evberio.hey.library.resources.R;
import com.google.android.material.button.MaterialButton;

/** The view binding of layout/hey_menu_default_item. */
public final class RenvoNixDefaultItemBinding implements ViewBinding {
    public final MaterialButton button;

    private RenvoNixDefaultItemBinding(MaterialButton button) {
        this.button = button;
    }

    @Override
    public MaterialButton getRoot() {
        return button;
    }

    public static RenvoNixDefaultItemBinding bind(View rootView) {
        // The cast fails unless the root view is a MaterialButton.
        return new RenvoNixDefaultItemBinding((MaterialButton) rootView);
    }
}
