/*
 * Opens a date picker dialog when a bridge message with the "display" event arrives, and sends the
 * picked date back as a reply to that same event. The message data is copied into a
 * DatePickerState, which reaches DatePickerCompatDialog only as a JSON string stored in its
 * arguments under the key "state". Unknown events are only logged locally.
 */
package com.evberio.heyshared.library.bridgecomponents.components

import androidx.core.os.bundleOf

import com.evberio.heyshared.library.bridgecomponents.pickers.DatePickerCompatDialog
import com.evberio.heyshared.library.bridgecomponents.pickers.DatePickerState
import com.evberio.heyshared.library.models.calendar.CalendarColor
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger

import dev.fenlario.strada.BridgeComponent
import dev.fenlario.strada.BridgeDelegate
import dev.fenlario.strada.Message
import dev.fenlario.strada.StradaJsonConverter
import app.bridge.dialog.DatePickerMessageData
import app.bridge.dialog.DatePickerSelectionMessageData
import app.navigation.maps.BridgeNavDestination
import kotlinx.serialization.json.Json
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DatePickerComponent(name: String, private val delegate: BridgeDelegate<BridgeNavDestination>) :
    BridgeComponent<BridgeNavDestination>(name, delegate), KoinComponent {
    /** The Json the picker dialog decodes its state with. */
    private val json: Json by inject()

    override fun onReceive(message: Message) {
        when (Event.values().firstOrNull { it.value == message.event }) {

            Event.Display -> {
                // A payload that cannot be read as DatePickerMessageData is skipped silently, so
                // no picker opens and nothing is logged.
                message.data<DatePickerMessageData>()?.let { messageData ->
                    val state = DatePickerState(
                        title = messageData.title,
                        calendarColor = CalendarColor.fromString(messageData.color),
                        defaultDate = messageData.defaultDate,
                        dateRangeFrom = messageData.dateRangeFrom,
                        dateRangeTo = messageData.dateRangeTo
                    )

                    // The confirm callback is assigned as a property on the new instance, not
                    // placed in the arguments bundle. It wraps the selection in
                    // DatePickerSelectionMessageData, converts it to JSON and replies on the
                    // display event.
                    DatePickerCompatDialog().apply {
                        onConfirm = {
                            val response = StradaJsonConverter.toJson(DatePickerSelectionMessageData(it))
                            replyTo(Event.Display.value, response)
                        }
                    }.apply {
                        // The state is encoded with the same injected Json instance that the
                        // dialog decodes with, so both sides share one configuration.
                        arguments = bundleOf(
                            "state" to json.encodeToString(DatePickerState.serializer(), state)
                        )
                    }.show(delegate.destination.fragment.parentFragmentManager, null)
                }
            }

            null -> ClogLogger.logger.logLocally(ClogLevel.E, javaClass.simpleName, "Unknown event for message: $message", null)
        }
    }

    /**
     * The wire name "display" is used both to match incoming messages and as the event of the
     * reply.
     */
    enum class Event(val value: String) {
        Display("display")
    }
}
