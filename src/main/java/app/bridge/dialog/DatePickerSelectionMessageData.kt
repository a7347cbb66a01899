/*
 * Carries the single selected date of a date picker reply, encoded and decoded by
 * DatePickerSelectionMessageDataSerializer.
 */
package app.bridge.dialog

import kotlinx.serialization.Serializable
import java.time.LocalDate

@Serializable(with = DatePickerSelectionMessageDataSerializer::class)
public data class DatePickerSelectionMessageData(val selectedDate: LocalDate) {
    override fun toString(): String = "SelectionMessageData(selectedDate=$selectedDate)"

    public companion object
}
