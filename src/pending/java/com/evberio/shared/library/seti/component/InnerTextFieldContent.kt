/*
 * Builds a text field's body as a composable function value that emits four children, each tagged
 * with a layout id: an empty leading outer row, the inner content row, an error box and an empty
 * trailing outer row. Border and fill colours come from the two InteractionColors sources, chosen
 * by enabled, focused and error, and both are animated before the draw step reads them. The inner
 * row paints a rounded fill and border behind its children, inset vertically by containerInset.
 * The error box animates the error text in and out as error changes between null and non-null.
 */
package com.evberio.shared.library.seti.component

import android.annotation.SuppressLint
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

internal class InnerTextFieldContent(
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
    @SuppressLint("UnnecessaryLambdaCreation")
    @Composable
    override fun invoke() {
        val layoutDirection = LocalLayoutDirection.current

        // hasError depends only on error being non-null, so any TextValue passed as error selects
        // the error colours, whatever its content.
        val borderStrokeState = containerBorders?.colorState(
            enabled = enabled,
            focused = focused,
            hasError = error != null
        )

        // With no border source, a zero-width stroke in r_2.g is animated instead, so the draw
        // step below always has a stroke to read.
        val borderStroke by animateBorderStroke(
            borderStrokeState?.value ?: BorderStroke(0.dp, r_2.g)
        )

        val fillColorState = containerFills?.colorState(
            enabled = enabled,
            focused = focused,
            hasError = error != null
        )

        // With no fill source the target is r_2.g; changes of enabled, focused or error animate
        // from the current colour instead of jumping.
        val fillColor by animateColorAsState(
            targetValue = fillColorState?.value ?: r_2.g
        )

        // Keyed on textLayoutMultiline alone: multiline text is aligned to the bottom of the inner
        // row, and single-line text is centred vertically.
        val textAlignment = remember(textLayoutMultiline) {
            if (textLayoutMultiline) {
                Alignment.Bottom
            } else {
                Alignment.CenterVertically
            }
        }

        // Keys use whether each slot is present, not the lambdas themselves, so replacing one
        // leading lambda with another keeps the cached value. derivedStateOf reads no state here,
        // so the padding changes only when a key changes. A side that has a slot drops its
        // horizontal padding: 16dp start and 12dp end with only a leading slot gives start 0dp and
        // end 12dp. Top and bottom always pass through.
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

        // Corner radius in dp: half of what h_2 returns for the input value, after the top and
        // bottom insets are subtracted. For example, 48dp with 4dp insets gives (48 − 8) / 2 =
        // 20dp. It is recomputed on each composition and captured by the draw lambda.
        val containerInsetSafe =
            (h_2(LocalElevationsProvider.current.input) - containerInset.calculateTopPadding() - containerInset.calculateBottomPadding()) / 2f
        // An empty row tagged LeadingOuterContent, so a child with that id is present even though
        // it holds nothing.
        Row(
            modifier = Modifier.layoutId(LayoutId.LeadingOuterContent),
            content = {}
        )
        // The inner row holds, in order, the leading slot, a WeightedRow that gets the text,
        // prompt, style, fillWidth, the computed padding and the actual text field, and then the
        // trailing slot. Its background is drawn behind them.
        Row(
            modifier = Modifier
                .layoutId(LayoutId.InnerContent)
                .then(c_2.b)
                .drawWithCache {
                    onDrawBehind {
                        // Only top and bottom are inset, so the shapes span the full row width but
                        // stop short of its top and bottom edges.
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
                            // The border is drawn after the fill so it sits on top. A Compose
                            // stroke is centred on the outline, so half its width lies outside the
                            // inset rectangle.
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
        // The box itself is always emitted; only its content appears and disappears with error.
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
                    // EnhancedText needs a non-null TextValue, so nothing is emitted while error
                    // is null.
                    error?.let {
                        EnhancedText(
                            text = it
                        )
                    }
                }
            }
        )
        // Matches the leading outer row: an empty child that only fills the TrailingOuterContent
        // id.
        Row(
            modifier = Modifier.layoutId(LayoutId.TrailingOuterContent),
            content = {}
        )
    }
}
