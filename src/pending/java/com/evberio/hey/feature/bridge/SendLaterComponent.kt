/*
 * Defines the JSON shapes for a send-later exchange, and Moshi reads and writes each one through a
 * generated adapter. MessageData bundles a title, a description, lists of date and time options
 * and up to three buttons. The two action classes carry a reply: an action string and, for
 * scheduling, two selected indexes.
 */
package com.evberio.hey.feature.bridge

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class SendLaterComponent {
    /**
     * When an Option is built without them, index defaults to 0 and selected defaults to false.
     */
    @JsonClass(generateAdapter = true)
    data class Option(
        @Json(name = "title") val title: String,
        @Json(name = "index") val index: Int = 0,
        @Json(name = "selected") val selected: Boolean = false
    )

    @JsonClass(generateAdapter = true)
    data class Button(
        @Json(name = "title") val title: String
    )

    @JsonClass(generateAdapter = true)
    data class MessageData(
        @Json(name = "title") val title: String,
        @Json(name = "description") val description: String,
        @Json(name = "dates") val dates: List<Option>,
        @Json(name = "times") val times: List<Option>,
        @Json(name = "schedule") val scheduleButton: Button,
        @Json(name = "send") val sendButton: Button? = null,
        @Json(name = "unschedule") val unscheduleButton: Button? = null
    )

    @JsonClass(generateAdapter = true)
    data class ActionMessageData(
        @Json(name = "action") val action: String
    )

    /**
     * The action field defaults to "schedule", so a caller building this in Kotlin only has to
     * supply the two indexes.
     */
    @JsonClass(generateAdapter = true)
    data class ScheduleActionMessageData(
        @Json(name = "action") val action: String = "schedule",
        @Json(name = "dateSelectedIndex") val dateSelectedIndex: Int,
        @Json(name = "timeSelectedIndex") val timeSelectedIndex: Int
    )
}
