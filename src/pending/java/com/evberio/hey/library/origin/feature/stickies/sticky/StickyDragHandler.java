/*
 * Pointer input handler for one sticky that hands the gesture work to i1_2.f. One object built
 * from onDrag and the sticky is passed, and another built from the offset, view configuration,
 * onDragEnd, the sticky and the isDragging holder.
 */
package com.evberio.hey.library.origin.feature.stickies.sticky;

import androidx.compose.foundation.gestures.i1_2;
import androidx.compose.foundation.gestures.q0_2;
import androidx.compose.runtime.a1_2;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.s_2;
import androidx.compose.ui.platform.x1_2;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import oe.k_2;

public final class StickyDragHandler implements PointerInputEventHandler {

    public final k_2 onDrag;

    public final y7.f_2 sticky;

    public final a1_2 offset;

    public final x1_2 viewConfiguration;

    public final k_2 onDragEnd;

    public final a1_2 isDragging;

    public StickyDragHandler(k_2 onDrag, y7.f_2 sticky, a1_2 offset, x1_2 viewConfiguration, k_2 onDragEnd, a1_2 isDragging) {
        this.onDrag = onDrag;
        this.sticky = sticky;
        this.offset = offset;
        this.viewConfiguration = viewConfiguration;
        this.onDragEnd = onDragEnd;
        this.isDragging = isDragging;
    }

    @Override
    public final Object invoke(s_2 pointerScope, fe.b_2 continuation) {
        Object result;
        y7.f_2 sticky = this.sticky;
        // The call may suspend, so the suspended marker is returned unchanged for the coroutine
        // machinery to resume later; any other result is replaced with Unit.
        result = i1_2.f(pointerScope, new W.b_2(29, this.onDrag, sticky), null, new q0_2(this.offset, this.viewConfiguration, this.onDragEnd, sticky, this.isDragging, 3), continuation, 5);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
