/*
 * Serializable settings for a time picker: a title, a calendar color read and written under the
 * key "color", and a default time under "default_time".
 */
package com.evberio.heyshared.library.bridgecomponents.pickers

import com.evberio.heyshared.library.models.calendar.CalendarColor
import java.time.LocalTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializers.javatime.LocalTimeSerializer

/**
 * defaultTime is converted by LocalTimeSerializer, so its serialized form is whatever that
 * serializer produces.
 */
@Serializable
public data class TimePickerState(
    val title: String,
    @SerialName("color")
    val calendarColor: CalendarColor,
    @SerialName("default_time")
    @Serializable(with = LocalTimeSerializer::class)
    val defaultTime: LocalTime,
)
