package com.evberio.hey.library.origin.feature.boxes;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class BoxSyncState {

    public final MutableStateFlow<Long> networkLoadCount;
    public final Flow<Object> refreshes;
    /** How many pages of the box the screen has asked for (BoxViewModel.loadMore). */
    public final MutableStateFlow<Integer> pageCount = StateFlowKt.MutableStateFlow(1);

    @SuppressWarnings({"unchecked", "rawtypes"})
    public BoxSyncState() {
        MutableStateFlow<Long> $this$map$iv = StateFlowKt.MutableStateFlow(0L);
        this.networkLoadCount = $this$map$iv;
        // The refreshes are read over the same flow held in networkLoadCount, which starts at 0L.
        Flow store = FlowKt.asStateFlow($this$map$iv);
        this.refreshes = store;
    }
}
