/*
 * Composes the same text field body as a function value and first writes to a shared MutableState
 * on every composition. It then emits four layout-id-tagged children: empty leading and trailing
 * outer rows, an inner row with the leading slot, WeightedRow and trailing slot, and an error box.
 * The border and fill colours are chosen from the InteractionColors sources by enabled, focused
 * and error, animated, and painted as rounded rectangles behind the inner row, inset vertically by
 * containerInset. The error text is shown and hidden through animated visibility.
 */
package com.evberio.shared.library.seti.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.y_2
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.c_2
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.inset
import androidx.compose.ui.graphics.r_2
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import ui.density.h_2
import text.TextValue
import themes.LocalElevationsProvider

internal class InnerTextFieldTrackedContent(
    private val contentTracker: MutableState<Unit>,
    private val containerBorders: InteractionColors?,
    private val focused: Boolean,
    private val enabled: Boolean,
    private val error: TextValue?,
    private val containerFills: InteractionColors?,
    private val textLayoutMultiline: Boolean,
    private val leadingInnerContent: (@Composable RowScope.() -> Unit)?,
    private val trailingInnerContent: (@Composable RowScope.() -> Unit)?,
    private val textPadding: PaddingValues,
    private val containerInset: PaddingValues,
    private val text: TextValue,
    private val prompt: TextValue,
    private val textStyle: TextStyle,
    private val fillWidth: Boolean,
    private val innerTextField: @Composable () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // This assignment runs before anything else in each composition of this lambda. Whether
        // readers of the tracker see a change depends on that state's equality policy, because
        // Unit replaces Unit each time.
        contentTracker.value = Unit
        val layoutDirection = LocalLayoutDirection.current

        // The error colours are selected whenever error is non-null, regardless of what the
        // TextValue contains.
        val borderStrokeState = containerBorders?.colorState(
            enabled = enabled,
            focused = focused,
            hasError = error != null
        )

        // A missing border source falls back to a zero-width stroke in r_2.g, so borderStroke is
        // never null when drawing.
        val borderStroke by animateBorderStroke(
            borderStrokeState?.value ?: BorderStroke(0.dp, r_2.g)
        )

        val fillColorState = containerFills?.colorState(
            enabled = enabled,
            focused = focused,
            hasError = error != null
        )

        // The fill animates toward r_2.g when containerFills is null; otherwise it animates toward
        // the colour for the current interaction state.
        val fillColor by animateColorAsState(
            targetValue = fillColorState?.value ?: r_2.g
        )

        // Multiline text sits at the bottom of the inner row, and single-line text is centred; the
        // choice is recomputed only when textLayoutMultiline changes.
        val textAlignment = remember(textLayoutMultiline) {
            if (textLayoutMultiline) {
                Alignment.Bottom
            } else {
                Alignment.CenterVertically
            }
        }

        // Cached by slot presence, padding and layout direction; swapping one non-null lambda for
        // another does not rebuild it. A present slot zeroes that side's horizontal padding: start
        // 16dp and end 12dp with only a trailing slot gives start 16dp and end 0dp. Vertical
        // padding is copied unchanged.
        val errorTextPadding = remember(
            leadingInnerContent != null,
            trailingInnerContent != null,
            textPadding,
            layoutDirection
        ) {
            derivedStateOf {
                PaddingValues(
                    start = if (leadingInnerContent != null) {
                        0.dp
                    } else {
                        textPadding.calculateStartPadding(
                            layoutDirection
                        )
                    },
                    top = textPadding.calculateTopPadding(),
                    end = if (trailingInnerContent != null) {
                        0.dp
                    } else {
                        textPadding.calculateEndPadding(
                            layoutDirection
                        )
                    },
                    bottom = textPadding.calculateBottomPadding(),
                )
            }
        }

        // Radius is half of the h_2 value for the input entry, less both vertical insets. With
        // 40dp and 2dp insets on each side, (40 − 4) / 2 = 18dp.
        val containerInsetSafe =
            (h_2(LocalElevationsProvider.current.input) - containerInset.calculateTopPadding() - containerInset.calculateBottomPadding()) / 2f
        // An empty row emitted so that a LeadingOuterContent child exists even without content.
        Row(
            modifier = Modifier.layoutId(LayoutId.LeadingOuterContent),
            content = {}
        )
        // Children are the leading slot, then a WeightedRow with the text, prompt, style,
        // fillWidth, computed padding and text field, then the trailing slot. The rounded
        // background is drawn behind all of them.
        Row(
            modifier = Modifier
                .layoutId(LayoutId.InnerContent)
                .then(c_2.b)
                .drawWithCache {
                    onDrawBehind {
                        // Horizontal insets are 0, so the shapes cover the full width and are
                        // shortened only at the top and bottom.
                        inset(
                            left = 0f,
                            top = containerInset.calculateTopPadding().toPx(),
                            right = 0f,
                            bottom = containerInset.calculateBottomPadding().toPx()
                        ) {
                            val cornerRadius = CornerRadius(containerInsetSafe.toPx())

                            drawRoundRect(
                                color = fillColor,
                                cornerRadius = cornerRadius,
                            )
                            // Drawn second so the border overlays the fill. The stroke straddles
                            // the outline, so half of its width extends past the inset area.
                            drawRoundRect(
                                brush = borderStroke.brush,
                                cornerRadius = cornerRadius,
                                style = Stroke(width = borderStroke.width.toPx())
                            )
                        }
                    }
                },
            verticalAlignment = textAlignment,
            content = {
                leadingInnerContent?.invoke(this)

                WeightedRow(
                    text = text,
                    prompt = prompt,
                    textStyle = textStyle,
                    fillWidth = fillWidth,
                    contentPadding = errorTextPadding.value,
                    innerTextField = innerTextField
                )

                trailingInnerContent?.invoke(this)
            }
        )
        // The box is always present; only the animated content inside it depends on error.
        Box(
            modifier = Modifier.layoutId(LayoutId.ErrorContent),
            content = {
                AnimatedVisibility(
                    visible = error != null,
                    enter = y_2.a(null, 15)
                        .a(y_2.h())
                        .a(y_2.b(null, 3)),
                    exit = y_2.e(null, 15)
                        .a(y_2.k())
                        .a(y_2.c(null, 3)),
                ) {
                    // Nothing is rendered inside the animation while error is null.
                    error?.let {
                        EnhancedText(
                            text = it
                        )
                    }
                }
            }
        )
        // An empty child that only fills the TrailingOuterContent id, like the leading outer row.
        Row(
            modifier = Modifier.layoutId(LayoutId.TrailingOuterContent),
            content = {}
        )
    }
}
