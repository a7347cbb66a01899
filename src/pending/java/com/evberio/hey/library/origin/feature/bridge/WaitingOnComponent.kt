package com.evberio.hey.library.origin.feature.bridge

import android.view.LayoutInflater
import com.evberio.hey.library.resources.R
import com.evberio.shared.library.logging.infrastructure.Clog
import com.google.android.material.bottomsheet.BottomSheetDialog
import dev.fenlario.strada.BridgeDelegate
import dev.fenlario.strada.Message
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

/**
 * Answers a "prompt" event with a bottom sheet for picking a date. The message is stored in
 * pendingMessage before the sheet is built.
 */
internal class WaitingOnComponent(name: String, delegate: BridgeDelegate<BridgeNavDestination>) : BaseComponent(name, delegate) {
    var pendingMessage: Message? = null

    private enum class Event(val value: String) {
        PROMPT("prompt")
    }

    override fun onReceive(message: Message) {
        // An unrecognised event name is only logged, so new web events do nothing here until they
        // get an entry in Event.
        when (Event.entries.firstOrNull { it.value == message.event }) {
            Event.PROMPT -> handleDatePromptMessage(message)
            null -> Clog.e { "Unknown event for message: $message" }
        }
    }

    private fun handleDatePromptMessage(message: Message) {
        val data = message.data<DatePromptData>() ?: return
        // A startDate that is not in ISO_DATE form (yyyy-MM-dd, with an optional offset) ends
        // handling quietly, and any earlier pendingMessage is kept.
        val date = try { LocalDate.parse(data.startDate, DateTimeFormatter.ISO_DATE) } catch (e: DateTimeParseException) { return }
        pendingMessage = message

        // With no fragment view, no sheet appears, but pendingMessage has already been replaced.
        getFragment().view?.rootView?.let { view ->
            val context = view.context
            val bottomSheetDialog = BottomSheetDialog(context, R.style.ThemeOverlay_EmailTheme_BottomSheetDialog_Menu)

            val binding = DatePickerBinding.inflate(LayoutInflater.from(context))

            binding.title.text = data.title
            binding.dateLayout.setText(date.format(DateTimeFormatter.ISO_DATE))
            binding.dateLayout.setOnClickListener { showDateDialog(binding, date) }
            binding.schedule.text = data.submitButton.title
            binding.schedule.setOnClickListener { reply(binding, date, bottomSheetDialog) }

            bottomSheetDialog.setContentView(binding.root)
            bottomSheetDialog.show()
        }
    }
}
