/*
 * Renders date and time picker sheets with Compose Material 3, each inside a light or dark theme
 * that follows the system setting. A sheet turns its UI state into a remembered picker state and
 * shows the picker above Cancel and OK buttons. Cancel calls onCancel directly. OK converts the
 * current selection into a LocalDate or LocalTime and passes it to onConfirmSelection. Dates cross
 * the picker as UTC-midnight epoch milliseconds, so the calendar day does not shift with the
 * device time zone.
 */
package com.evberio.heyshared.library.bridgecomponents.pickers

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerDefaults
import androidx.compose.material3.TimePickerLayoutType
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset

/**
 * This is the public entry point for the date sheet, and it applies PickerTheme so the picker
 * colors follow the system dark mode setting.
 */
@Composable
fun DatePickerSheet(
  state: DatePickerUiState,
  onCancel: () -> Unit,
  onConfirmSelection: (LocalDate) -> Unit,
  modifier: Modifier = Modifier
) {
  PickerTheme {
    DatePickerContent(state, onCancel, onConfirmSelection)
  }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DatePickerContent(
  state: DatePickerUiState,
  onCancel: () -> Unit,
  onConfirmSelection: (LocalDate) -> Unit
) {
  // Limit the selectable years to the given range, falling back to the default range
  val yearRange = remember(state.dateRangeFrom, state.dateRangeTo) {
    (state.dateRangeFrom?.year ?: DatePickerDefaults.YearRange.first)..(state.dateRangeTo?.year ?: DatePickerDefaults.YearRange.last)
  }
  // For example, 2024-03-05 becomes the millis of 2024-03-05T00:00Z, which serves as both the
  // initial selection and the month shown first.
  val initialMillis = toEpochMillis(state.defaultDate)
  // This gets the same yearRange value that is passed to the picker below.
  val selectableDates = SelectableDateRange(state, yearRange)
  // The initial values are used only when this state is first created, so a later change to
  // state.defaultDate does not move an existing selection.
  val datePickerState = rememberDatePickerState(
    initialSelectedDateMillis = initialMillis,
    initialDisplayedMonthMillis = initialMillis,
    yearRange = yearRange,
    selectableDates = selectableDates
  )
  Surface(
    Modifier
      .width(380.dp)
      .wrapContentHeight(),
    color = MaterialTheme.colorScheme.background
  ) {
    Column {
      DatePicker(state = datePickerState)
      Row {
        TextButton(onClick = onCancel) {
          Text(stringResource(android.R.string.cancel))
        }
        // With no date selected, selectedDateMillis is null and OK does nothing. Otherwise, the
        // UTC conversion reverses toEpochMillis, so midnight UTC of 2024-03-05 maps back to
        // 2024-03-05 in any device zone.
        TextButton(
          onClick = {
            datePickerState.selectedDateMillis?.let { millis ->
              onConfirmSelection(Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC).toLocalDate())
            }
          }
        ) {
          Text(stringResource(android.R.string.ok))
        }
      }
    }
  }
}

/**
 * Unlike the date content, this applies the given modifier to the Surface before setting the
 * width.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TimePickerContent(
  state: TimePickerUiState,
  onCancel: () -> Unit,
  onConfirmSelection: (LocalTime) -> Unit,
  modifier: Modifier
) {
  // Material defaults pick the layout for the current screen configuration, and one value drives
  // both the width and the TimePicker layout.
  val layoutType = TimePickerDefaults.layoutType()
  val isVertical = layoutType == TimePickerLayoutType.Vertical
  // The vertical layout stacks the clock and inputs, so it fits in 340dp, while the horizontal
  // layout sets them side by side and gets 540dp.
  val width = if (isVertical) 340.dp else 540.dp
  val timePickerState = rememberTimePickerState(
    initialHour = state.defaultTime.hour,
    initialMinute = state.defaultTime.minute,
    is24Hour = state.is24HourFormat
  )
  Surface(
    modifier
      .width(width)
      .wrapContentHeight(),
    color = MaterialTheme.colorScheme.background
  ) {
    Column {
      TimePicker(state = timePickerState, layoutType = layoutType)
      Row {
        TextButton(onClick = onCancel) {
          Text(stringResource(android.R.string.cancel))
        }
        // The picker state reports hour on a 0 to 23 scale even when is24Hour is false, so 2 PM
        // reaches LocalTime.of as 14:00.
        TextButton(
          onClick = {
            onConfirmSelection(LocalTime.of(timePickerState.hour, timePickerState.minute))
          }
        ) {
          Text(stringResource(android.R.string.ok))
        }
      }
    }
  }
}

@Composable
private fun PickerTheme(content: @Composable () -> Unit) {
  // isSystemInDarkTheme is read during composition, so a system theme switch recomposes the sheet
  // with the other default scheme.
  MaterialTheme(if (!isSystemInDarkTheme()) lightColorScheme() else darkColorScheme(), content = content)
}

/**
 * This mirrors DatePickerSheet by wrapping the time content in the same PickerTheme.
 */
@Composable
fun TimePickerSheet(
  state: TimePickerUiState,
  onCancel: () -> Unit,
  onConfirmSelection: (LocalTime) -> Unit,
  modifier: Modifier = Modifier
) {
  PickerTheme {
    TimePickerContent(state, onCancel, onConfirmSelection, Modifier)
  }
}

// Start of the given day in UTC, as the date picker expects
private fun toEpochMillis(localDate: LocalDate): Long =
  localDate.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
