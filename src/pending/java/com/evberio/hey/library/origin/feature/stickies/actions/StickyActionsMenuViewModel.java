/*
 * Holds the state for the sticky actions menu, starting from StickyActionsViewState.EMPTY,
 * together with the stickies repository.
 */
package com.evberio.hey.library.origin.feature.stickies.actions;

import com.evberio.hey.library.origin.base.BaseViewModel;
import com.evberio.hey.library.origin.feature.stickies.StickiesRepository;

import kotlinx.coroutines.flow.r0_2;

public final class StickyActionsMenuViewModel extends BaseViewModel {
    public final StickiesRepository repository;
    public final r0_2 mutableState;
    /**
     * state is the same object as mutableState, so readers of state see each value written to
     * mutableState.
     */
    public final r0_2 state;

    public StickyActionsMenuViewModel(StickiesRepository stickiesRepository) {
        this.repository = stickiesRepository;
        this.mutableState = kotlinx.coroutines.flow.h_2.c(StickyActionsViewState.EMPTY);
        this.state = this.mutableState;
    }
}
