package com.evberio.hey.library.origin.feature.stickies.list;

import androidx.lifecycle.m_2;

import com.evberio.hey.library.origin.base.BaseViewModel;
import com.evberio.hey.library.origin.feature.coverart.CoverArtViewModel;
import com.evberio.hey.library.origin.feature.stickies.StickiesRepository;

import kotlinx.coroutines.flow.r0_2;
import kotlinx.coroutines.y_2;

/**
 * Exposes the sticky list state, which starts at StickiesListViewState.EMPTY until the observers
 * emit.
 */
public final class StickiesListViewModel extends BaseViewModel {

    public final CoverArtViewModel coverArtRepository;

    public final StickiesRepository repository;

    public final r0_2 mutableStickies;

    public final r0_2 stickies;

    public StickiesListViewModel(StickiesRepository stickiesRepository, CoverArtViewModel coverArtViewModel) {
        super();
        this.repository = stickiesRepository;
        this.coverArtRepository = coverArtViewModel;
        this.mutableStickies = kotlinx.coroutines.flow.h_2.c(StickiesListViewState.EMPTY);
        // stickies is the same object as mutableStickies, so both see every update.
        this.stickies = this.mutableStickies;
        // All three observers are started in the constructor, so watching begins as soon as the
        // model exists.
        y_2.y(m_2.m(this), null, null, new StickiesListViewModel$observeStickies$1(this, null), 3);
        y_2.y(m_2.m(this), null, null, new StickiesListViewModel$observeCoverArt$1(this, null), 3);
        y_2.y(m_2.m(this), null, null, new StickiesListViewModel$observeCurrentStickyId$1(this, null), 3);
    }

    public final void fetchStickies() {
        // Each call starts a new fetch, and repeated calls are not merged.
        y_2.y(m_2.m(this), null, null, new StickiesListViewModel$fetchStickies$1(this, null), 3);
    }
}
