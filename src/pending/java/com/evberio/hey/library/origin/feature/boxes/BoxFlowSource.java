/*
 * Adapts a Room coroutine source for collection. When collected, it wraps the collector in a
 * LazyLayoutState for kind 0 or a ClearancesListMapper otherwise, and passes that wrapper to the
 * source's d with the same continuation.
 */
package com.evberio.hey.library.origin.feature.boxes;

import com.evberio.hey.library.origin.feature.clearances.ClearancesListMapper;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class BoxFlowSource implements kotlinx.coroutines.flow.f_2 {

    public final int kind;
    public final androidx.room.coroutines.g_2 source;

    public BoxFlowSource(androidx.room.coroutines.g_2 source, int kind) { this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object d(kotlinx.coroutines.flow.g_2 collector, coroutines.SuspendCallback continuation) {
        switch (this.kind) {
            case 0 -> { LazyLayoutState s = new LazyLayoutState(collector);
                Object result = this.source.d(s, continuation);
                // A COROUTINE_SUSPENDED result is passed back unchanged so the caller suspends;
                // any other completion is reported as Unit.
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE; }
            default -> { ClearancesListMapper s = new ClearancesListMapper(collector);
                Object result = this.source.d(s, continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE; }
        }
    }
}
