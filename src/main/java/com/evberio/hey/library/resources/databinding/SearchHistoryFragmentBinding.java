/*
 * Binds a layout whose root is the history RecyclerView and exposes it twice, as rootView for
 * getRoot and as searchHistoryRecycler for callers.
 */
package com.evberio.hey.library.resources.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** The view binding of layout/search_history_fragment. */
public final class SearchHistoryFragmentBinding implements ViewBinding {
    private final RecyclerView rootView;

    public final RecyclerView searchHistoryRecycler;

    private SearchHistoryFragmentBinding(RecyclerView rootView) {
        this.rootView = rootView;
        // Both fields reference the same object, so no lookup by id is needed.
        this.searchHistoryRecycler = rootView;
    }

    @Override
    public RecyclerView getRoot() {
        return rootView;
    }

    public static SearchHistoryFragmentBinding bind(View rootView) {
        return new SearchHistoryFragmentBinding((RecyclerView) rootView);
    }
}
