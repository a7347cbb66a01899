/*
 * Handles "prompt" bridge messages by showing a bottom sheet for picking a date. The sheet has a
 * title, a date field and a submit button. The message's start date must parse as an ISO date.
 * Tapping the field opens a Material date picker that only allows days from the start date onward.
 * A valid prompt is kept in pendingMessage, replacing any earlier one, and the schedule button is
 * handed the original date and the dialog.
 */
package com.evberio.hey.library.origin.feature.bridge

import android.view.LayoutInflater
import app.binding.DatePickerBinding
import app.navigation.maps.BridgeNavDestination
import com.evberio.hey.library.resources.R
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import dev.fenlario.strada.BridgeDelegate
import dev.fenlario.strada.Message
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

internal class WaitingOnComponent(name: String, delegate: BridgeDelegate<BridgeNavDestination>) : BaseComponent(name, delegate) {
    var pendingMessage: Message? = null

    private enum class Event(val value: String) {
        PROMPT("prompt")
    }

    override fun onReceive(message: Message) {
        when (Event.entries.firstOrNull { it.value == message.event }) {
            Event.PROMPT -> handleDatePromptMessage(message)
            null -> ClogLogger.logger.logLocally(ClogLevel.E, javaClass.simpleName, "Unknown event for message: $message", null)
        }
    }

    private fun handleDatePromptMessage(message: Message) {
        val data = message.data<DatePromptData>() ?: return
        // A start date with a time part, or any other non-ISO text, ends the handling silently
        // with no sheet shown.
        val date = try { LocalDate.parse(data.startDate, DateTimeFormatter.ISO_DATE) } catch (e: DateTimeParseException) { return }
        // This is set only after parsing succeeds, so an invalid prompt leaves the earlier pending
        // message in place.
        pendingMessage = message

        getFragment().view?.rootView?.let { view ->
            val context = view.context
            val bottomSheetDialog = BottomSheetDialog(context, R.style.ThemeOverlay_EmailTheme_BottomSheetDialog_Menu)

            val binding = DatePickerBinding.inflate(LayoutInflater.from(context))

            binding.title.text = data.title
            // The field is written in ISO form, which is the same form showDateDialog parses back.
            binding.dateInput.setText(date.format(DateTimeFormatter.ISO_DATE))
            binding.dateInput.setOnClickListener { showDateDialog(binding, date) }
            binding.schedule.text = data.submitButton.title
            binding.schedule.setOnClickListener(SheetActionListener(this, binding, date, bottomSheetDialog))

            bottomSheetDialog.setContentView(binding.root)
            bottomSheetDialog.show()
        }
    }

    /** Opens the date picker on the field's date (or [todayDate]); a date picked there goes into the field. */
    private fun showDateDialog(datePickerBinding: DatePickerBinding, todayDate: LocalDate) {
        // If the field text no longer parses, the picker opens on todayDate, which is the prompt's
        // start date passed in from the field's click listener.
        val inputDate = try {
            LocalDate.parse(datePickerBinding.dateInput.text.toString(), DateTimeFormatter.ISO_DATE)
        } catch (ex: DateTimeParseException) {
            todayDate
        }

        // The point-forward validator allows dates at or after midnight UTC of the start date, so
        // the start date itself stays selectable.
        val calendarConstraints = CalendarConstraints.Builder()
            .setValidator(DateValidatorPointForward.from(todayDate.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()))
            .build()
        // The selection is converted to UTC millis, and the click listener converts back with UTC,
        // so the calendar day does not shift with the device time zone.
        val picker = MaterialDatePicker.Builder.datePicker()
            .setSelection(inputDate.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli())
            .setCalendarConstraints(calendarConstraints)
            .build()
        picker.addOnPositiveButtonClickListener { millis ->
            val pickedDate = Instant.ofEpochMilli(millis).atOffset(ZoneOffset.UTC).toLocalDate()
            datePickerBinding.dateInput.setText(pickedDate.format(DateTimeFormatter.ISO_DATE))
        }
        // The picker is shown on the parent fragment manager under a fixed tag.
        picker.show(getFragment().parentFragmentManager, "DatePicker")
    }
}
