/*
 * Draws the dev tools overlay as one of four panels, picked by panel and animated between by
 * AnimatedContent. The bubble opens the menu, the menu opens logs or settings, and both of those
 * close back to the hidden bubble. The bubble and menu can be dragged. Both share one remembered
 * offsetX/offsetY pair, clamp each drag step to the given ranges, and report the final pair
 * through onPositionChange when the gesture ends.
 */
package com.evberio.shared.feature.devtools.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.c_2
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntOffset
import com.evberio.shared.feature.devtools.model.UiDevToolsState.Panel
import kotlin.math.roundToInt
import theme.LocalSetiDimensions

@Composable
internal fun PanelScaffold(
    panel: Panel,
    onPanelSelected: (Panel) -> Unit,
    onPositionChange: (Int, Int) -> Unit,
    verticalRange: IntRange,
    horizontalRange: IntRange,
    share: () -> Unit,
    copyLabel: String,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Both offsets start at 0 when this enters composition and survive recomposition. They are not
    // read back from any stored position.
    val offsetX = remember { mutableIntStateOf(0) }
    val offsetY = remember { mutableIntStateOf(0) }
    // BoxWithConstraints supplies maxHeight for the logs panel and the box scope that
    // SettingsScreen's matchParentSize needs.
    BoxWithConstraints(modifier = modifier) {
        AnimatedContent(targetState = panel) { currentPanel ->
            when (currentPanel) {
                // The bubble sits at the centre-end and uses only offsetY, so it keeps the
                // vertical position left by an earlier menu drag.
                Panel.HIDDEN ->
                    DevToolsBubble(
                        { onPanelSelected(Panel.MENU) },
                        Modifier
                            .wrapContentSize(Alignment.CenterEnd)
                            .offset { IntOffset(0, offsetY.intValue) }
                            .pointerInput(Unit) {
                                // The bubble only moves along the screen edge.
                                detectVerticalDragGestures(
                                    onDragEnd = { onPositionChange(offsetX.intValue, offsetY.intValue) },
                                ) { change, dragAmount ->
                                    change.consume()
                                    // Each drag event is rounded and then clamped. For example,
                                    // with offsetY 495, a drag of 12.6 and verticalRange 0..500,
                                    // the value 495 + 13 = 508 is clamped to 500. Movements under
                                    // half a pixel per event round to 0.
                                    offsetY.intValue =
                                        (offsetY.intValue + dragAmount.roundToInt()).coerceIn(verticalRange)
                                }
                            },
                        null,
                    )
                // The menu uses both offsets through a remembered panelOffset lambda. That lambda
                // reads the states while the menu is placed, so a drag only moves it.
                Panel.MENU ->
                    DevToolsMenu(
                        { onPanelSelected(Panel.LOGS) },
                        { onPanelSelected(Panel.SETTINGS) },
                        Modifier
                            .wrapContentSize(Alignment.Center)
                            .offset(remember { panelOffset(offsetX, offsetY) })
                            .pointerInput(Unit) {
                                // Unlike the bubble, the menu can be dragged freely on both axes.
                                detectDragGestures(
                                    onDragEnd = { onPositionChange(offsetX.intValue, offsetY.intValue) },
                                ) { change, dragAmount ->
                                    change.consume()
                                    // Each axis is clamped on its own. For example, x 20 with
                                    // dragAmount.x -30.4 becomes -10, which stays within a range
                                    // of -50..50.
                                    offsetX.intValue =
                                        (offsetX.intValue + dragAmount.x.roundToInt()).coerceIn(horizontalRange)
                                    offsetY.intValue =
                                        (offsetY.intValue + dragAmount.y.roundToInt()).coerceIn(verticalRange)
                                }
                            },
                        null,
                    )
                Panel.LOGS -> {
                    val dimensions = LocalSetiDimensions.current
                    // The logs panel is 0.66 of the available height, so a maxHeight of 600.dp
                    // gives 396.dp. The copy action is rebuilt only when context or copyLabel
                    // changes.
                    LogsScreen(
                        maxHeight * 0.66f,
                        { onPanelSelected(Panel.HIDDEN) },
                        share,
                        remember(context, copyLabel) { copyTextAction(context, copyLabel) },
                        c_2.r(Modifier, 2).padding(
                            horizontal = dimensions.small,
                            vertical = dimensions.large,
                        ),
                        null,
                        null,
                    )
                }
                // Settings fills the whole constrained box and closes straight back to the hidden
                // bubble.
                Panel.SETTINGS ->
                    SettingsScreen(
                        { onPanelSelected(Panel.HIDDEN) },
                        Modifier.matchParentSize(),
                        null,
                    )
            }
        }
    }
}
