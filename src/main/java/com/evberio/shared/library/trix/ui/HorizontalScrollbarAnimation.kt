/*
 * Briefly reveals a horizontal scrollbar when list content overflows its viewport. The function
 * checks the layout, waits initialDelay, sets showInitially to true, waits initialShowDuration,
 * then sets it back to false; HorizontalScrollbarDrawer checks a flag of the same name.
 */
package com.evberio.shared.library.trix.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun animateHorizontalScrollbar(
    state: LazyListState,
    initialDelay: Long,
    initialShowDuration: Long,
    viewportWidth: MutableIntState,
    showInitially: MutableState<Boolean>
) {
    val layoutInfo = state.layoutInfo
    val itemCount = layoutInfo.totalItemsCount
    val visibleItemsInfo = layoutInfo.visibleItemsInfo
    // With no items or nothing laid out, the function returns without touching the flag.
    if (itemCount == 0 || visibleItemsInfo.isEmpty()) return
    val itemSize = visibleItemsInfo.first().size
    // Content width assumes every item matches the first visible item, so 10 items of 120 px give
    // 1200 px.
    val contentWidth = itemSize * itemCount
    if (contentWidth <= viewportWidth.intValue) return
    delay(initialDelay)
    showInitially.value = true
    delay(initialShowDuration)
    showInitially.value = false
}
