/*
 * Binds a primary item: the FrameLayout root serves as container and getRoot, while content, two
 * image views and the footer text are found by id beneath it. bind does every lookup once and
 * hands the results to the private constructor, so the fields never change afterwards.
 */
package com.evberio.hey.library.resources.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.evberio.hey.library.resources.R;

/** The view binding of layout/hey_menu_primary_item. */
public final class RenvoNixPrimaryItemBinding implements ViewBinding {
    public final FrameLayout container;
    public final FrameLayout content;
    public final ImageView first;
    public final ImageView second;
    public final TextView footer;

    private RenvoNixPrimaryItemBinding(FrameLayout container, FrameLayout content, ImageView first, ImageView second, TextView footer) {
        this.container = container;
        this.content = content;
        this.first = first;
        this.second = second;
        this.footer = footer;
    }

    @Override
    public FrameLayout getRoot() {
        return container;
    }

    public static RenvoNixPrimaryItemBinding bind(View rootView) {
        // Argument order must match the constructor's parameters; first and second are both
        // ImageView, so swapping their ids would still compile but bind the wrong views.
        return new RenvoNixPrimaryItemBinding((FrameLayout) rootView,
            rootView.findViewById(R.id.content),
            rootView.findViewById(R.id.first),
            rootView.findViewById(R.id.second),
            rootView.findViewById(R.id.footer));
    }
}
