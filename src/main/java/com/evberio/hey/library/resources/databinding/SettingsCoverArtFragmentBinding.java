/*
 * Binds the cover art settings screen: the LinearLayout root, an included app bar bound through
 * AppBarBinding, a preview image, the two buttons with ids cover_art_custom_image and
 * cover_art_remove, and a RecyclerView. bind gathers every part first and passes them to the
 * private constructor, so each field is set exactly once.
 */
package com.evberio.hey.library.resources.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evberio.hey.library.resources.R;

/** The view binding of layout/settings_cover_art_fragment. */
public final class SettingsCoverArtFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AppBarBinding appBarInclude;
    public final ImageView coverArtPreview;
    public final Button coverArtCustomImage;
    public final Button coverArtRemove;
    public final RecyclerView recyclerView;

    private SettingsCoverArtFragmentBinding(LinearLayout rootView, AppBarBinding appBarInclude, ImageView coverArtPreview, Button coverArtCustomImage, Button coverArtRemove, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.appBarInclude = appBarInclude;
        this.coverArtPreview = coverArtPreview;
        this.coverArtCustomImage = coverArtCustomImage;
        this.coverArtRemove = coverArtRemove;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SettingsCoverArtFragmentBinding bind(View view) {
        // AppBarBinding.bind receives this same root view rather than a child found by id; the
        // cast to LinearLayout runs first, since arguments evaluate left to right.
        return new SettingsCoverArtFragmentBinding((LinearLayout) view, AppBarBinding.bind(view),
                view.findViewById(R.id.cover_art_preview), view.findViewById(R.id.cover_art_custom_image),
                view.findViewById(R.id.cover_art_remove), view.findViewById(R.id.recycler_view));
    }
}
