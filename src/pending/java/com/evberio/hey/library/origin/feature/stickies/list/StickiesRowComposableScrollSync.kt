package com.evberio.hey.library.origin.feature.stickies.list

import androidx.compose.foundation.pager.b0_2
import androidx.compose.foundation.pager.d0_2
import androidx.compose.runtime.a1_2
import androidx.compose.runtime.r2_2
import androidx.compose.runtime.y_2
import com.evberio.hey.library.origin.feature.stickies.sticky.StickyColor
import oe.k_2

/**
 * Suspends for as long as collect runs. Every emitted value goes to a single StickiesListCollector
 * built from these arguments.
 */
internal suspend fun stickiesRowScrollSync(
    pagerState: d0_2,
    stickies: List<StickyColor>,
    isScrolledByUser: a1_2,
    onCurrentStickyChanged: k_2,
    isDragged: r2_2,
) {
    // Observe the pager state as a snapshot flow and hand every value to the collector
    y_2.A(b0_2(pagerState, 2))
        .collect(StickiesListCollector(stickies, pagerState, isScrolledByUser, onCurrentStickyChanged, isDragged))
}
