/*
 * Pointer-input handler that calls w_2.d with the pointer scope, a DragOffsetReporter with id 1
 * built from the drag callback and the two f1_2 drag states, a c0_2 built from both bounds and the
 * same two states, and the continuation. Because the reporter and the c0_2 share the same state
 * objects, values written through one are seen by the other.
 */
package com.evberio.shared.feature.devtools.ui;

import androidx.compose.runtime.f1_2;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import bounds.IntBounds;

import coroutine.ResumeCallback;

import functions.BinaryFunction;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class DragBoundsHandler implements PointerInputEventHandler {
    public final BinaryFunction $onDrag;
    public final f1_2 $dragAmountX$delegate;
    public final f1_2 $dragAmountY$delegate;
    public final IntBounds $dragBoundsX;
    public final IntBounds $dragBoundsY;

    public DragBoundsHandler(BinaryFunction onDrag, f1_2 dragAmountX, f1_2 dragAmountY, IntBounds dragBoundsX, IntBounds dragBoundsY) {
        this.$onDrag = onDrag;
        this.$dragAmountX$delegate = dragAmountX;
        this.$dragAmountY$delegate = dragAmountY;
        this.$dragBoundsX = dragBoundsX;
        this.$dragBoundsY = dragBoundsY;
    }

    @Override
    public final Object invoke(androidx.compose.ui.input.pointer.s_2 pointerScope, ResumeCallback continuation) {
        f1_2 dragAmountX;
        f1_2 dragAmountY;
        Object result = androidx.compose.foundation.gestures.w_2.d(pointerScope, new DragOffsetReporter(this.$onDrag, dragAmountX = this.$dragAmountX$delegate, dragAmountY = this.$dragAmountY$delegate, 1),
                new androidx.compose.foundation.lazy.layout.c0_2(this.$dragBoundsX, this.$dragBoundsY, dragAmountX, dragAmountY, 6), continuation);
        // Returning COROUTINE_SUSPENDED as is tells the caller the call has suspended and will
        // resume through the continuation; any other result means it finished and is replaced by
        // Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
