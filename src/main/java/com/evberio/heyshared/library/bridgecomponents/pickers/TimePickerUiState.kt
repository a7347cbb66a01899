/*
 * What a time picker opens with: its title, calendar colour, default time, and whether it uses a
 * 24-hour clock.
 */
package com.evberio.heyshared.library.bridgecomponents.pickers

import com.evberio.heyshared.library.models.calendar.CalendarColor
import java.time.LocalTime

data class TimePickerUiState(
    val title: String,
    val calendarColor: CalendarColor,
    val defaultTime: LocalTime,
    val is24HourFormat: Boolean,
)
