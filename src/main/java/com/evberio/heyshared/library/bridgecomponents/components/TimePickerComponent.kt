/*
 * Opens a time picker dialog when a bridge message with the "display" event arrives, and replies
 * on that event with the chosen hour and minute. The default hour and minute from the message
 * become a LocalTime inside a TimePickerState, which is passed to TimePickerCompatDialog as a JSON
 * string under the arguments key "state". Unknown events are only logged locally.
 */
package com.evberio.heyshared.library.bridgecomponents.components

import androidx.core.os.bundleOf

import com.evberio.heyshared.library.bridgecomponents.pickers.TimePickerCompatDialog
import com.evberio.heyshared.library.bridgecomponents.pickers.TimePickerState
import com.evberio.heyshared.library.models.calendar.CalendarColor
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger

import dev.fenlario.strada.BridgeComponent
import dev.fenlario.strada.BridgeDelegate
import dev.fenlario.strada.Message
import dev.fenlario.strada.StradaJsonConverter
import app.bridge.dialog.TimePickerMessageData
import app.bridge.dialog.TimePickerSelectionMessageData
import app.navigation.maps.BridgeNavDestination
import kotlinx.serialization.json.Json
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import java.time.LocalTime

class TimePickerComponent(name: String, private val delegate: BridgeDelegate<BridgeNavDestination>) :
    BridgeComponent<BridgeNavDestination>(name, delegate), KoinComponent {
    /** The Json the picker dialog decodes its state with. */
    private val json: Json by inject()

    override fun onReceive(message: Message) {
        when (Event.values().firstOrNull { it.value == message.event }) {

            Event.Display -> {
                // LocalTime.of throws a DateTimeException if defaultHour is outside 0 to 23 or
                // defaultMinute is outside 0 to 59. In that case the method stops here and no
                // dialog is shown. For example, 14 and 30 become 14:30.
                message.data<TimePickerMessageData>()?.let { messageData ->
                    val state = TimePickerState(
                        title = messageData.title,
                        calendarColor = CalendarColor.fromString(messageData.color),
                        defaultTime = LocalTime.of(messageData.defaultHour, messageData.defaultMinute)
                    )

                    // On confirm, the chosen time is split back into its hour and minute. A pick
                    // of 14:30 therefore replies with hour 14 and minute 30 on the display event.
                    TimePickerCompatDialog().apply {
                        onConfirm = {
                            val response = StradaJsonConverter.toJson(TimePickerSelectionMessageData(it.hour, it.minute))
                            replyTo(Event.Display.value, response)
                        }
                    }.apply {
                        // Encoded with the injected Json so that the dialog can decode the state
                        // with the same configuration.
                        arguments = bundleOf(
                            "state" to json.encodeToString(TimePickerState.serializer(), state)
                        )
                    }.show(delegate.destination.fragment.parentFragmentManager, null)
                }
            }

            null -> ClogLogger.logger.logLocally(ClogLevel.E, javaClass.simpleName, "Unknown event for message: $message", null)
        }
    }

    /**
     * Only "display" is recognised, and it also serves as the reply's event name.
     */
    enum class Event(val value: String) {
        Display("display")
    }
}
