/*
 * Binds one grid cell: the FrameLayout root becomes both container and getRoot, and the image
 * inside it is found by id.
 */
package com.evberio.hey.library.resources.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.evberio.hey.library.resources.R;

/** The view binding of layout/settings_cover_art_item: one cover of the cover art sheet's grid. */
public final class SettingsCoverArtItemBinding implements ViewBinding {
    public final FrameLayout container;
    public final ImageView content;

    private SettingsCoverArtItemBinding(FrameLayout container, ImageView content) {
        this.container = container;
        this.content = content;
    }

    @Override
    public FrameLayout getRoot() {
        return container;
    }

    public static SettingsCoverArtItemBinding bind(View view) {
        // The field is named content, but the id looked up is cover_art_item_image; a null result
        // means the layout has no view with that id.
        return new SettingsCoverArtItemBinding((FrameLayout) view, view.findViewById(R.id.cover_art_item_image));
    }
}
