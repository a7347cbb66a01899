/*
 * Flow collector that receives scrolling flags and keeps whether the pager is scrolling in the
 * isScrolling holder. Each emitted Boolean is compared with the stored value. A change from true
 * to false looks up the item on the current page and passes its colour as a Long to onStickyOpen.
 * The stored value then becomes true only when the new value is true and isEnabled holds true.
 */
package com.evberio.hey.library.origin.feature.stickies.list;

import androidx.compose.foundation.pager.d0_2;
import androidx.compose.runtime.a1_2;
import androidx.compose.runtime.r2_2;

import com.evberio.hey.library.origin.feature.stickies.sticky.StickyColor;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.a0_2;

import oe.k_2;

public final class StickiesListCollector implements kotlinx.coroutines.flow.g_2 {

    public final List stickies;

    public final d0_2 pagerState;

    public final a1_2 isScrolling;

    public final k_2 onStickyOpen;

    public final r2_2 isEnabled;

    public StickiesListCollector(List stickies, d0_2 pagerState, a1_2 isScrolling, k_2 onStickyOpen, r2_2 isEnabled) {
        this.stickies = stickies;
        this.pagerState = pagerState;
        this.isScrolling = isScrolling;
        this.onStickyOpen = onStickyOpen;
        this.isEnabled = isEnabled;
    }

    @Override
    public final Object emit(Object value, fe.b_2 continuation) {
        boolean bo;
        boolean booleanValue = ((Boolean)value).booleanValue();
        a1_2 scrollingState = this.isScrolling;
        // Scrolling just stopped: report the sticky on the current page
        if ((Boolean)scrollingState.getValue() && !booleanValue) {
            int i = this.pagerState.k();
            // A null result, as for a page with no item in the list, skips the callback; a list
            // item that is not a StickyColor would fail this cast.
            StickyColor stickyColor = (StickyColor)a0_2.getOrNull(this.stickies, i);
            if (stickyColor != null) {
                long l = stickyColor.color;
                Long l2 = Long.valueOf(l);
                this.onStickyOpen.invoke(l2);
            }
        }
        // While disabled, the stored flag stays false even during scrolling, so a later stop
        // reports nothing; for example, value true with isEnabled false stores false.
        if (booleanValue) {
            if ((Boolean)this.isEnabled.getValue()) {
                bo = true;
            } else {
                bo = false;
            }
        } else {
            bo = false;
        }
        // Written after the check above, so that check compares against the value stored by the
        // previous emission.
        scrollingState.setValue(Boolean.valueOf(bo));
        return Unit.INSTANCE;
    }
}
