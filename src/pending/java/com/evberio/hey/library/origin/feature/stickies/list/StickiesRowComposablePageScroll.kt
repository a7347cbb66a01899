package com.evberio.hey.library.origin.feature.stickies.list

import androidx.compose.foundation.pager.d0_2

/**
 * Suspends for as long as pagerState.g(page) takes to return.
 */
internal suspend fun stickiesRowPageScroll(pagerState: d0_2, page: Int) {
    pagerState.g(page)
}
