/*
 * Wraps a downloads screen whose root is a RecyclerView, and also looks up download_recycler
 * inside it.
 */
package com.evberio.hey.library.resources.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.evberio.hey.library.resources.R;

/** The view binding of layout/downloads_fragment. */
public final class DownloadsFragmentBinding implements ViewBinding {
    public final RecyclerView rootView;

    public final RecyclerView downloadRecycler;

    private DownloadsFragmentBinding(RecyclerView rootView, RecyclerView downloadRecycler) {
        this.rootView = rootView;
        this.downloadRecycler = downloadRecycler;
    }

    @Override
    public RecyclerView getRoot() {
        return rootView;
    }

    public static DownloadsFragmentBinding bind(View rootView) {
        // findViewById checks the view itself first. If the root carries the download_recycler id,
        // both fields are the same list; otherwise downloadRecycler is a descendant or null.
        return new DownloadsFragmentBinding((RecyclerView) rootView,
            rootView.findViewById(R.id.download_recycler));
    }
}
