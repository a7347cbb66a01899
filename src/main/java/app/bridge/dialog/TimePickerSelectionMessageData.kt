package app.bridge.dialog

import kotlinx.serialization.Serializable

/** The time picker's answer to the page: the hour (0 to 23) and minute that were picked. */
@Serializable(with = TimePickerSelectionMessageDataSerializer::class)
public data class TimePickerSelectionMessageData(val selectedHour: Int, val selectedMinute: Int)
