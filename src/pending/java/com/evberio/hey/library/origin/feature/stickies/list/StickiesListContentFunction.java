/*
 * Two-argument function object that calls StickiesListContent again. It passes the stickies,
 * colour, three callbacks and modifier captured at construction, together with the composer it
 * receives.
 */
package com.evberio.hey.library.origin.feature.stickies.list;

import androidx.compose.runtime.m_2;
import androidx.compose.runtime.y_2;
import androidx.compose.ui.q_2;

import java.util.List;

import kotlin.Unit;

import oe.k_2;
import oe.n_2;

public final class StickiesListContentFunction implements n_2 {

    public final List stickies;

    public final long color;

    public final k_2 onDelete;

    public final k_2 onCoverArt;

    public final k_2 onSettings;

    public final q_2 modifier;

    /**
     * The trailing int parameter is accepted but not stored; invoke always passes y_2.C(1)
     * instead.
     */
    public StickiesListContentFunction(List stickies, long color, k_2 onDelete, k_2 onCoverArt, k_2 onSettings, q_2 modifier, int i) {
        this.stickies = stickies;
        this.color = color;
        this.onDelete = onDelete;
        this.onCoverArt = onCoverArt;
        this.onSettings = onSettings;
        this.modifier = modifier;
    }

    @Override
    public Object invoke(Object composerObject, Object changedObject) {
        // The second argument must be an Integer; the cast followed by getClass throws if it is
        // null or of another type, and its value is not used.
        m_2 composer = (m_2) composerObject;
        ((Integer) changedObject).getClass();
        StickiesListScreenKt.StickiesListContent(this.stickies, this.color, this.onDelete, this.onCoverArt, this.onSettings, this.modifier, composer, y_2.C(1));
        return Unit.INSTANCE;
    }
}
