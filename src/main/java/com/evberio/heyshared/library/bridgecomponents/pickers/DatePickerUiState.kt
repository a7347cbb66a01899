/*
 * What a date picker opens with: its title, calendar colour, default date, and range bounds that
 * may each be null.
 */
package com.evberio.heyshared.library.bridgecomponents.pickers

import com.evberio.heyshared.library.models.calendar.CalendarColor
import java.time.LocalDate

data class DatePickerUiState(
    val title: String,
    val calendarColor: CalendarColor,
    val defaultDate: LocalDate,
    val dateRangeFrom: LocalDate?,
    val dateRangeTo: LocalDate?,
)
