/*
 * Pointer-input handler that captures bounds for the Y axis only: it passes w_2.d a
 * DragOffsetReporter with id 0 over both drag states and a DragUpdateAction with id 1 built from
 * the Y bounds and the Y state alone. A result of COROUTINE_SUSPENDED is returned as is, and any
 * other result becomes Unit.
 */
package com.evberio.shared.feature.devtools.ui;

import androidx.compose.runtime.f1_2;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import bounds.IntBounds;

import coroutine.ResumeCallback;

import functions.BinaryFunction;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class DragPointerHandler implements PointerInputEventHandler {
    public final BinaryFunction $onDrag;
    public final f1_2 $dragAmountX$delegate;
    public final f1_2 $dragAmountY$delegate;
    public final IntBounds $dragBoundsY;

    public DragPointerHandler(BinaryFunction onDrag, f1_2 dragAmountX, f1_2 dragAmountY, IntBounds dragBoundsY) {
        this.$onDrag = onDrag;
        this.$dragAmountX$delegate = dragAmountX;
        this.$dragAmountY$delegate = dragAmountY;
        this.$dragBoundsY = dragBoundsY;
    }

    @Override
    public final Object invoke(androidx.compose.ui.input.pointer.s_2 pointerScope, ResumeCallback continuation) {
        f1_2 dragAmountY;
        // The X state is still handed to the reporter, so the drag callback receives both offsets
        // even though only Y bounds are captured.
        Object result = androidx.compose.foundation.gestures.w_2.d(pointerScope, new DragOffsetReporter(this.$onDrag, this.$dragAmountX$delegate, dragAmountY = this.$dragAmountY$delegate, 0), new DragUpdateAction(1, this.$dragBoundsY, dragAmountY), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
