/*
 * Carries a date picker request: a title, an optional color, a required default date and optional
 * range bounds, all read and written by DatePickerMessageDataSerializer.
 */
package app.bridge.dialog

import kotlinx.serialization.Serializable
import java.time.LocalDate

@Serializable(with = DatePickerMessageDataSerializer::class)
public data class DatePickerMessageData(
    val title: String,
    val color: String? = null,
    val defaultDate: LocalDate,
    val dateRangeFrom: LocalDate? = null,
    val dateRangeTo: LocalDate? = null
) {
    override fun toString(): String =
        "MessageData(title=$title, color=$color, defaultDate=$defaultDate, dateRangeFrom=$dateRangeFrom, dateRangeTo=$dateRangeTo)"

    public companion object
}
