/*
 * Limits a Material 3 date picker to years inside yearRange, both ends included, and to days
 * between the optional dateRangeFrom and dateRangeTo of the shared DatePickerUiState, read again
 * on every call.
 */
package com.evberio.heyshared.library.bridgecomponents.pickers

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import java.time.Instant
import java.time.ZoneOffset

// region select-date-range
@OptIn(ExperimentalMaterial3Api::class)
class SelectableDateRange(
  val state: DatePickerUiState,
  val yearRange: IntRange,
) : SelectableDates {

    override fun isSelectableYear(date: Int): Boolean {
        val first = yearRange.first
        return date <= yearRange.last && first <= date
    }

    override fun isSelectableDate(date: Long): Boolean {
        val start = state.dateRangeFrom
        val end = state.dateRangeTo

        // Reading the millis at UTC keeps the day fixed: 0 always gives 1970-01-01 on any device,
        // and a null bound leaves that side open.
        val selected = Instant.ofEpochMilli(date)
            .atOffset(ZoneOffset.UTC)
            .toLocalDate()

        if (start != null && selected < start) {
            return false
        }

        return end == null || selected <= end
    }
}
// endregion
