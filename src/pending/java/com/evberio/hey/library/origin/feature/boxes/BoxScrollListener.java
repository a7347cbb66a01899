package com.evberio.hey.library.origin.feature.boxes;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.n1_2;
import androidx.recyclerview.widget.s1_2;

import com.evberio.shared.library.logging.infrastructure.ClogLevel;
import com.evberio.shared.library.logging.infrastructure.ClogLogger;
import com.evberio.shared.library.logging.infrastructure.Logger;
import injection.LogFactory;

/**
 * Loads the next page once the last visible item comes within five items of the end.
 */
public final class BoxScrollListener extends s1_2 {

    /**
     * loading and lastItemCount start as false and 0. The first load is marked pending until the
     * item count moves away from the recorded value.
     */
    public final BoxFragment fragment;
    public boolean loading;
    public int lastItemCount;

    public BoxScrollListener(BoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(RecyclerView rv, int dx, int dy) {
        n1_2 rawManager = rv.getLayoutManager();
        LinearLayoutManager layoutManager = rawManager instanceof LinearLayoutManager ? (LinearLayoutManager) rawManager : null;
        if (layoutManager == null) {
            // Any other layout manager, or none, fails fast, because the position lookups below
            // need LinearLayoutManager.
            throw new IllegalArgumentException("Only LinearLayoutManager is supported.");
        } else {
            // A changed item count means the previous page has arrived.
            if (this.loading && layoutManager.getItemCount() != this.lastItemCount) {
                this.loading = false;
                this.lastItemCount = layoutManager.getItemCount();
            }

            // The sum must exceed the count. For example, with 40 items a last visible position of
            // 35 gives 40 > 40, false; a position of 36 gives 41 > 40 and starts a load.
            if (!this.loading && layoutManager.findLastVisibleItemPosition() + 5 > layoutManager.getItemCount()) {
                BoxFragment boxFragment = this.fragment;
                reflect.KPropertyRef[] $$delegatedProperties = BoxFragment.$$delegatedProperties;
                BoxViewModel viewModel = boxFragment.getViewModel();
                if (!viewModel.isAuthenticated()) {
                    ClogLevel level = ClogLevel.W;
                    Logger logger = ClogLogger.logger;
                    if (logger.isEnabled()) {
                        logger.log(level, LogFactory.tagOf(viewModel), "User is not authenticated", null);
                    }
                } else {
                    kotlinx.coroutines.y_2.y(androidx.lifecycle.m_2.m(viewModel), null, null, new BoxViewModel$loadMore$2(viewModel, null), 3);
                }

                // This is set on both branches, so no further request starts until the item count
                // changes.
                this.loading = true;
            }
        }
    }
}
