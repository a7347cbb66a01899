package com.evberio.hey.library.origin.feature.boxes;

public final class BoxSyncState {

    public final kotlinx.coroutines.flow.r0_2 state;
    public final androidx.datastore.core.j_2 dataStore;

    public BoxSyncState() {
        kotlinx.coroutines.flow.r0_2 $this$map$iv = kotlinx.coroutines.flow.h_2.c(0L);
        this.state = $this$map$iv;
        // The store is built over the same flow held in state, which starts at 0L.
        androidx.datastore.core.j_2 store = new androidx.datastore.core.j_2(new kotlinx.coroutines.flow.e0_2($this$map$iv), 1);
        this.dataStore = store;
    }
}
