/*
 * Draws one row of a lazy list: it takes the entry at the given index from items and renders it
 * with LogsPanelUi.LogEntryRow at fill-width, or calls Q when the flag check says no drawing is
 * needed.
 */
package com.evberio.shared.feature.devtools.ui;

import java.util.List;

import kotlin.Unit;

public final class LogItemListLambda implements oe.p_2 {
    public final List items;

    public LogItemListLambda(List items) {
        this.items = items;
    }

    @Override
    public final Object invoke(Object itemScopeParam, Object indexParam, Object composerParam, Object changedParam) {
        androidx.compose.foundation.lazy.d_2 itemScope = (androidx.compose.foundation.lazy.d_2) itemScopeParam;
        int index = ((Number) indexParam).intValue();
        androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) composerParam;
        int changed = ((Number) changedParam).intValue();
        int flags;
        // When bits 1 and 2 of changed are clear, they are filled from f(itemScope) with 4 or 2,
        // and bits 4 and 5 are filled the same way from d(index) with 32 or 16.
        if ((changed & 6) == 0) {
            flags = (((androidx.compose.runtime.r_2) composer).f(itemScope) ? 4 : 2) | changed;
        } else {
            flags = changed;
        }
        if ((changed & 0x30) == 0) {
            flags |= ((androidx.compose.runtime.r_2) composer).d(index) ? 32 : 16;
        }
        // Example: changed 0 with both checks false gives flags 18, and 18 & 0x93 is 18, not 146,
        // so the row is drawn; changed 146 keeps flags at 146, so the row is skipped.
        boolean shouldRun = (flags & 0x93) != 146;
        int forceFlag = flags & 1;
        androidx.compose.runtime.r_2 composerImpl = (androidx.compose.runtime.r_2) composer;
        if (composerImpl.N(forceFlag, shouldRun)) {
            // index must lie within items, or List.get throws IndexOutOfBoundsException.
            da.f_2 entry = (da.f_2) items.get(index);
            composerImpl.W(1429062605);
            LogsPanelUi.LogEntryRow(entry, androidx.compose.foundation.layout.c_2.c(androidx.compose.ui.n_2.a, 1.0F), composerImpl, 48);
            composerImpl.p(false);
        } else {
            composerImpl.Q();
        }
        return Unit.INSTANCE;
    }
}
