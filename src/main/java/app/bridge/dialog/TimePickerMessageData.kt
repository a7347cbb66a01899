/*
 * Carries a time picker request: a title, an optional color, and the default hour and minute as
 * plain integers, encoded by TimePickerMessageDataSerializer.
 */
package app.bridge.dialog

import kotlinx.serialization.Serializable

@Serializable(with = TimePickerMessageDataSerializer::class)
public data class TimePickerMessageData(
    val title: String,
    val color: String? = null,
    val defaultHour: Int,
    val defaultMinute: Int
) {
    override fun toString(): String =
        "MessageData(title=$title, color=$color, defaultHour=$defaultHour, defaultMinute=$defaultMinute)"

    public companion object
}
