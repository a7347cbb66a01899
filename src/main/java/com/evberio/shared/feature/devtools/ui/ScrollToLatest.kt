/*
 * Scrolls a lazy list to its newest entry with animation, but only while autoscroll is enabled.
 */
package com.evberio.shared.feature.devtools.ui

import androidx.compose.foundation.lazy.LazyListState
import devtools.ui.LogEntry

suspend fun scrollToLatest(autoscrollEnabled: Boolean, lazyColumnState: LazyListState, entries: List<LogEntry>) {
    // An empty list has lastIndex -1, which is raised to 0 so the scroll target is never negative.
    if (autoscrollEnabled) lazyColumnState.animateScrollToItem(
        index = entries.lastIndex.coerceAtLeast(0),
    )
}
