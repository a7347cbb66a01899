/*
 * View model for the bubble-up box: it exposes live enabled and title state, launches a coroutine
 * that bubbles up all postings, and replaces the inherited loaded-count flow with one that passes
 * each value through BubbleUpPostingsCollector. That flow is shared eagerly in the view model
 * scope, so collection starts when the view model is built and stops when the scope is cancelled.
 */
package com.evberio.hey.library.origin.feature.boxes.bubbleup;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import com.evberio.hey.library.origin.feature.boxes.BoxRepository;
import com.evberio.hey.library.origin.feature.boxes.BoxSyncState;
import com.evberio.hey.library.origin.feature.boxes.BoxViewModel;
import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncManager;
import com.evberio.hey.library.resources.R;

import org.koin.core.scope.Scope;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;
import paging.LoadedCount;
import paging.LoadedCountKt;

public final class BubbleUpViewModel extends BoxViewModel {

    /**
     * Starts false.
     */
    public final MutableLiveData<Boolean> mutableEnabled = new MutableLiveData<>(Boolean.FALSE);
    /**
     * Refers to the same object as mutableEnabled, so a write through either name changes both.
     */
    public final MutableLiveData<Boolean> enabled = mutableEnabled;
    /**
     * Starts as the bubble_up string resource id.
     */
    public final MutableLiveData<Integer> titleRes = new MutableLiveData<>(Integer.valueOf(R.string.bubble_up));

    public BubbleUpViewModel(Scope scope, BoxRepository repository, BoxSyncManager syncManager) {
        super(scope, repository, syncManager, new BoxSyncState());
    }

    /** Bubbles up every posting of the box now (BubbleUpEverythingNowLoad), in the view model's scope. */
    public final void bubbleUpEverythingNow() {
        // The call returns at once; the work runs in viewModelScope and is cancelled with it when
        // the view model is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new BubbleUpEverythingNowLoad(this).invoke(continuation));
    }

    @Override
    public final boolean hasBoxAccess() {
        return true;
    }

    /** The box's postings in bubble-up order; they also enable the menu and set the title. */
    private final StateFlow<LoadedCount> bubbleUpPostings = FlowKt.stateIn(
            new Flow<LoadedCount>() {
                @Override
                public Object collect(FlowCollector<? super LoadedCount> collector, Continuation<? super Unit> continuation) {
                    // Calls the superclass flow explicitly, because getLoadedCountFlow is
                    // overridden here to return bubbleUpPostings and calling it would make the
                    // flow collect itself.
                    return BubbleUpViewModel.super.getLoadedCountFlow().collect(
                            new BubbleUpPostingsCollector((FlowCollector<LoadedCount>) collector, BubbleUpViewModel.this), continuation);
                }
            },
            ViewModelKt.getViewModelScope(this), SharingStarted.Companion.getEagerly(), LoadedCountKt.getEmptyLoadedCount());

    /**
     * Callers get the shared state flow, which holds the empty loaded count until the first value
     * arrives.
     */
    @Override
    public final StateFlow<LoadedCount> getLoadedCountFlow() {
        return bubbleUpPostings;
    }

    @Override
    public final String getBoxKey() {
        // Matches the "bubblebox" id used by BubbleUpBoxConfig for the bubble-up fragment.
        return "bubblebox";
    }
}
