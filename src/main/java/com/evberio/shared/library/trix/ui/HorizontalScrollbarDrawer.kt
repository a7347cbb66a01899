/*
 * Draws a rounded scrollbar thumb along the bottom edge of a lazy row, on top of its content, as a
 * function of ContentDrawScope. Thumb position and width scale the viewport by the ratio of
 * viewport width to estimated content width. The thumb is drawn when showInitially, showAlways or
 * a positive scrollOffset holds, and scrollOffset also sets its opacity.
 */
package com.evberio.shared.library.trix.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.Dp

internal class HorizontalScrollbarDrawer(
    private val scrollState: LazyListState,
    private val showAlways: Boolean,
    private val color: Color,
    private val thickness: Dp,
    private val padding: Dp,
    private val viewportWidth: MutableIntState,
    private val showInitially: MutableState<Boolean>,
    private val scrollOffset: State<Float>
) : Function1<ContentDrawScope, Unit> {
    override fun invoke(drawScope: ContentDrawScope): Unit = with(drawScope) {
        // Content is drawn first so the thumb paints over it.
        drawContent()
        val layoutInfo = scrollState.layoutInfo
        val itemCount = layoutInfo.totalItemsCount
        val visibleItemsInfo = layoutInfo.visibleItemsInfo
        if (itemCount == 0 || visibleItemsInfo.isEmpty()) return@with
        val itemSize = visibleItemsInfo.first().size
        // The estimate assumes every item has the first visible item's size.
        val contentWidth = (itemCount * itemSize).toFloat()
        val viewportWidth = this@HorizontalScrollbarDrawer.viewportWidth.intValue.toFloat()
        // Nothing is drawn when the content fits in the viewport.
        if (contentWidth > viewportWidth) {
            val scrollIndexInPixels = scrollState.firstVisibleItemIndex * itemSize
            val scrollOffsetValue = scrollState.firstVisibleItemScrollOffset
            val scrollOffsetInPixels = scrollIndexInPixels + scrollOffsetValue
            // Scroll pixels map to viewport pixels: with a viewport of 400, content of 1200 and a
            // scroll of 300 px, the offset is 400/1200*300 = 100.
            val scrollbarOffsetRel = (viewportWidth / contentWidth * scrollOffsetInPixels).coerceIn(0.0f, viewportWidth)
            // Width is viewport squared over content, 400*400/1200 ≈ 133, kept between 30 px and
            // the viewport width.
            val scrollbarWidthRel = (viewportWidth * viewportWidth / contentWidth).coerceIn(
                30.0f,
                viewportWidth
            )
            // Any one of the three conditions is enough to draw.
            val shouldShow = showInitially.value || showAlways || scrollOffset.value > 0.0f
            if (shouldShow) {
                // The thumb sits flush with the bottom edge, and padding serves only as the corner
                // radius.
                val scrollbarY = size.height - thickness.toPx()
                val thicknessPx = thickness.toPx()
                val paddingPx = padding.toPx()
                drawRoundRect(
                    color = color,
                    topLeft = Offset(
                        scrollbarOffsetRel,
                        scrollbarY
                    ),
                    size = Size(
                        scrollbarWidthRel,
                        thicknessPx
                    ),
                    cornerRadius = CornerRadius(paddingPx, paddingPx),
                    alpha = scrollOffset.value
                )
            }
        }
    }
}
