/*
 * Holds the serializable date picker settings, which are a title, a calendar color, a default date
 * and an optional date range, read from snake_case JSON keys with dates handled by
 * LocalDateSerializer.
 */
package com.evberio.heyshared.library.bridgecomponents.pickers

import com.evberio.heyshared.library.models.calendar.CalendarColor
import java.time.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializers.javatime.LocalDateSerializer

/**
 * Either range bound may be null, and the class itself does not check that the default date lies
 * inside the range.
 */
@Serializable
data class DatePickerState(
  val title: String,
  @SerialName("color")
  val calendarColor: CalendarColor,
  @SerialName("default_date")
  @Serializable(LocalDateSerializer::class)
  val defaultDate: LocalDate,
  @SerialName("date_range_from")
  @Serializable(LocalDateSerializer::class)
  val dateRangeFrom: LocalDate?,
  @SerialName("date_range_to")
  @Serializable(LocalDateSerializer::class)
  val dateRangeTo: LocalDate?
)
