/*
 * Two-argument function object that calls StickiesListScreen again with everything captured at
 * construction. That covers the stickies flow, the move, drop, drag-start and drag-end actions,
 * the open, edit and remove callbacks, and the modifier. It also passes the composer it is called
 * with.
 */
package com.evberio.hey.library.origin.feature.stickies.list;

import androidx.compose.runtime.m_2;
import androidx.compose.runtime.y_2;
import androidx.compose.ui.q_2;

import kotlin.Unit;

import kotlinx.coroutines.flow.q0_2;

import oe.k_2;
import oe.n_2;

public final class StickiesListFlowFunction implements n_2 {

    public final q0_2 stickiesFlow;

    public final oe.a_2 onMove;

    public final oe.a_2 onDrop;

    public final k_2 onOpen;

    public final k_2 onEdit;

    public final k_2 onRemove;

    public final oe.a_2 onDragStart;

    public final oe.a_2 onDragEnd;

    public final q_2 modifier;

    /**
     * The trailing int parameter is accepted but not kept.
     */
    public StickiesListFlowFunction(q0_2 stickiesFlow, oe.a_2 onMove, oe.a_2 onDrop, k_2 onOpen, k_2 onEdit, k_2 onRemove, oe.a_2 onDragStart, oe.a_2 onDragEnd, q_2 modifier, int i) {
        this.stickiesFlow = stickiesFlow;
        this.onMove = onMove;
        this.onDrop = onDrop;
        this.onOpen = onOpen;
        this.onEdit = onEdit;
        this.onRemove = onRemove;
        this.onDragStart = onDragStart;
        this.onDragEnd = onDragEnd;
        this.modifier = modifier;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The second argument is cast to Integer and checked only through getClass; its value
        // plays no part.
        m_2 composer = (m_2)obj;
        ((Integer)obj2).getClass();
        // Arguments must follow StickiesListScreen's parameter order exactly. Several share the
        // same function types, so swapping onMove with onDrop or onOpen with onEdit would still
        // compile but wire the wrong behaviour.
        StickiesListScreenKt.StickiesListScreen(this.stickiesFlow, this.onMove, this.onDrop, this.onOpen, this.onEdit, this.onRemove, this.onDragStart, this.onDragEnd, this.modifier, composer, y_2.C(1));
        return Unit.INSTANCE;
    }
}
