/*
 * Moves the pager to the current sticky's page when that index differs from pagerState.k(); an id
 * that findStickyIndex cannot place leaves the pager untouched.
 */
package com.evberio.hey.library.origin.feature.stickies.list

import androidx.compose.foundation.pager.d0_2
import com.evberio.hey.library.origin.feature.stickies.sticky.StickyColor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun stickiesRowStickySync(
    stickies: List<StickyColor>,
    currentStickyId: Long,
    pagerState: d0_2,
    scope: CoroutineScope,
) {
    // Sync scroll to current sticky page
    findStickyIndex(currentStickyId, stickies)?.let { index ->
        if (index != pagerState.k()) {
            // Launched in scope because the page scroll suspends.
            scope.launch {
                stickiesRowPageScroll(pagerState, index)
            }
        }
    }
}
