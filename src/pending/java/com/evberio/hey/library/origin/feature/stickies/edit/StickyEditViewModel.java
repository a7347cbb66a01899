/*
 * Holds the editing state for a sticky, starting from StickyEditViewState.EMPTY, together with the
 * stickies repository and a CoverArtViewModel.
 */
package com.evberio.hey.library.origin.feature.stickies.edit;

import com.evberio.hey.library.origin.base.BaseViewModel;
import com.evberio.hey.library.origin.feature.coverart.CoverArtViewModel;
import com.evberio.hey.library.origin.feature.stickies.StickiesRepository;

import kotlinx.coroutines.flow.r0_2;

public final class StickyEditViewModel extends BaseViewModel {
    public final StickiesRepository repository;
    public final CoverArtViewModel coverArtRepository;
    public final r0_2 mutableState;
    /**
     * Same object as mutableState, so values written there are what readers of state see.
     */
    public final r0_2 state;

    public StickyEditViewModel(StickiesRepository repository, CoverArtViewModel coverArtRepository) {
        this.repository = repository;
        this.coverArtRepository = coverArtRepository;
        this.mutableState = kotlinx.coroutines.flow.h_2.c(StickyEditViewState.EMPTY);
        this.state = this.mutableState;
    }
}
