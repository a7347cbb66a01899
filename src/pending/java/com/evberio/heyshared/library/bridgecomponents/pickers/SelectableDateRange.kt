package com.evberio.heyshared.library.bridgecomponents.pickers

import androidx.compose.material3.z4_2
import java.time.Instant
import java.time.ZoneOffset

// region select-date-range
class SelectableDateRange(
  val state: DatePickerUiState,
  val yearRange: ue.h_2,
) : z4_2 {

    /**
     * A year is allowed when it lies within yearRange, inclusive at both ends.
     */
    override fun a(date: Int): Boolean {
        val first = yearRange.a
        return date <= yearRange.b && first <= date
    }

    /**
     * Millis are read as a UTC date, so 0 is 1970-01-01. Both bounds are inclusive, and a null
     * bound leaves that side open.
     */
    override fun b(date: Long): Boolean {
        val start = state.creatingAccount
        val end = state.dateRangeFrom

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
