/*
 * Draws the body of a time picker dialog: a scrollable title and Material 3 clock, followed by a
 * row with close and confirm buttons. The caller owns both states. UiTimePickerState supplies the
 * title and the calendar color, while the Material 3 TimePickerState holds the hour and minute the
 * user changes. Nothing is reported until a button is pressed: close calls onDismiss, and the
 * check button hands the same pickerState back through onSelected, where the caller reads the
 * chosen time.
 */
package com.evberio.heyshared.library.bridgecomponents.pickers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerDefaults
import androidx.compose.material3.TimePickerLayoutType
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.evberio.shared.library.seti.component.IconActionButton
import com.evberio.shared.library.seti.component.TextLabel
import palette.toPalette
import text.toDisplayText
import theme.LocalAlphas
import theme.LocalColors
import theme.LocalDimensions

/**
 * Because of the explicit Material 3 import, TimePickerState here means the Compose picker state,
 * not the serializable data class of the same name in this package.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TimePickerDialogContent(
    showIcon: Boolean,
    state: UiTimePickerState,
    pickerState: TimePickerState,
    layoutType: TimePickerLayoutType,
    onDismiss: () -> Unit,
    onSelected: (TimePickerState) -> Unit,
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .padding(LocalDimensions.current.spaceS),
    ) {
        // The inner column scrolls and uses weight with fill = false, so on a short screen it
        // shrinks and scrolls rather than pushing the button row out of view.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .weight(1f, fill = false),
        ) {
            // The title label is drawn only when showIcon is true; otherwise the picker sits at
            // the top of the scrolling column.
            if (showIcon) {
                TextLabel(
                    text = state.title.toDisplayText(),
                    modifier = Modifier
                        .padding(
                            top = LocalDimensions.current.spaceM,
                            bottom = LocalDimensions.current.spaceM,
                        ),
                )
            }

            // Picker colors follow the calendar's color, everything else the app theme
            val accentColor = state.calendarColor.toPalette().color()
            val surfaceColor = LocalColors.current.surfaceSecondary
            val contentColor = LocalColors.current.onSurface
            val outlineColor = LocalColors.current.outline

            // The selected hour or minute box uses the accent color at alphaM, and the chosen
            // AM/PM segment uses a translucent outline at alphaL. Unselected parts use the surface
            // color at full opacity.
            TimePicker(
                state = pickerState,
                colors = TimePickerDefaults.colors(
                    clockDialColor = surfaceColor,
                    selectorColor = accentColor,
                    timeSelectorSelectedContainerColor = accentColor.copy(
                        alpha = LocalAlphas.current.alphaM,
                    ),
                    timeSelectorUnselectedContainerColor = surfaceColor,
                    periodSelectorSelectedContainerColor = outlineColor.copy(
                        alpha = LocalAlphas.current.alphaL,
                    ),
                    periodSelectorSelectedContentColor = contentColor,
                    periodSelectorUnselectedContentColor = contentColor,
                    periodSelectorBorderColor = outlineColor,
                ),
                layoutType = layoutType,
            )
        }

        // The buttons are pushed to the end of a full-width row, with close first and confirm
        // after it.
        Row(
            horizontalArrangement = Arrangement.End,
            modifier = Modifier
                .padding(bottom = LocalDimensions.current.spaceXXS)
                .fillMaxWidth(),
        ) {
            IconActionButton(
                onClick = onDismiss,
                foregroundColor = state.calendarColor.toPalette(),
                backgroundColor = null,
            ) {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }

            // This passes pickerState itself to onSelected, so the callback reads whatever hour
            // and minute the user last set.
            IconActionButton(
                onClick = { onSelected(pickerState) },
                foregroundColor = state.calendarColor.toPalette(),
                backgroundColor = null,
            ) {
                Icon(imageVector = Icons.Default.Check, contentDescription = null)
            }
        }
    }
}
