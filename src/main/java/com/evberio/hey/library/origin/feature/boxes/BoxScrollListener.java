/*
 * Requests another page through the fragment's view model as scrolling nears the end of the list.
 * The loading flag and the remembered item count make it ask once per page, not once per scroll
 * event.
 */
package com.evberio.hey.library.origin.feature.boxes;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evberio.shared.library.logging.infrastructure.ClogLevel;
import com.evberio.shared.library.logging.infrastructure.ClogLogger;
import com.evberio.shared.library.logging.infrastructure.ClogTelemetry;

/**
 * Loads the next page once the last visible item comes within five items of the end.
 */
public final class BoxScrollListener extends RecyclerView.OnScrollListener {

    public final BoxFragment fragment;
    /**
     * Set after each request and cleared only once the item count differs from lastItemCount, so
     * no request repeats while a page is pending.
     */
    public boolean loading;
    public int lastItemCount;

    public BoxScrollListener(BoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(RecyclerView rv, int dx, int dy) {
        RecyclerView.LayoutManager rawManager = rv.getLayoutManager();
        LinearLayoutManager layoutManager = rawManager instanceof LinearLayoutManager ? (LinearLayoutManager) rawManager : null;
        if (layoutManager == null) {
            throw new IllegalArgumentException("Only LinearLayoutManager is supported.");
        } else {
            // A changed item count means the previous page has arrived.
            if (this.loading && layoutManager.getItemCount() != this.lastItemCount) {
                this.loading = false;
                this.lastItemCount = layoutManager.getItemCount();
            }

            // With 20 items and item 16 last visible, 16 + 5 = 21 exceeds 20 and a page is
            // requested; at item 15 the sum is 20, which does not.
            if (!this.loading && layoutManager.findLastVisibleItemPosition() + 5 > layoutManager.getItemCount()) {
                BoxFragment boxFragment = this.fragment;
                BoxViewModel viewModel = boxFragment.getViewModel();
                // Without authentication only a warning is logged, but loading is still set below,
                // so the next attempt waits until the item count changes.
                if (!viewModel.isAuthenticated()) {
                    ClogLogger.log(ClogLevel.W, viewModel.getClass().getSimpleName(), ClogTelemetry.Default, "User is not authenticated", null);
                } else {
                    viewModel.loadMoreInBackground();
                }

                this.loading = true;
                this.lastItemCount = layoutManager.getItemCount();
            }
        }
    }
}
