/*
 * Keeps the stickies list screen state in a state flow that starts as the empty view state. The
 * constructor launches three coroutines in the view model scope: one observes stickies, one
 * observes cover art and one observes the current sticky id. Each runs through a helper function
 * that is handed this instance. fetchStickies launches one more such coroutine each time it is
 * called. All launches use the view model scope, so they end when that scope is cancelled.
 */
package com.evberio.hey.library.origin.feature.stickies.list;

import androidx.lifecycle.ViewModelKt;

import com.evberio.hey.library.origin.base.BaseViewModel;
import com.evberio.hey.library.origin.feature.coverart.CoverArtViewModel;
import com.evberio.hey.library.origin.feature.stickies.StickiesRepository;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import kotlin.coroutines.EmptyCoroutineContext;

public final class StickiesListViewModel extends BaseViewModel {

    public final CoverArtViewModel coverArtRepository;

    public final StickiesRepository repository;

    public final MutableStateFlow<StickiesListViewState> mutableStickies;

    /**
     * Refers to the same flow object as mutableStickies, so readers of this field see every value
     * written through the other.
     */
    public final MutableStateFlow<StickiesListViewState> stickies;

    public StickiesListViewModel(StickiesRepository stickiesRepository, CoverArtViewModel coverArtViewModel) {
        super();
        this.repository = stickiesRepository;
        this.coverArtRepository = coverArtViewModel;
        this.mutableStickies = StateFlowKt.MutableStateFlow(StickiesListViewState.Companion.getEMPTY());
        this.stickies = this.mutableStickies;
        // The three observers are launched one after another with the default start, so each is
        // scheduled at once; they run concurrently and none waits for another to finish.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> StickiesListViewModelObserveStickiesKt.observeStickies(this, continuation));
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> StickiesListViewModelObserveCoverArtKt.observeCoverArt(this, continuation));
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> StickiesListViewModelObserveCurrentStickyIdKt.observeCurrentStickyId(this, continuation));
    }

    /**
     * Each call launches a separate coroutine, so repeated calls can leave several fetches running
     * at the same time.
     */
    public final void fetchStickies() {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> StickiesListViewModelFetchStickiesKt.fetchStickies(this, continuation));
    }
}
