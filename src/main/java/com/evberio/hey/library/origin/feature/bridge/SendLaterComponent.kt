/*
 * Turns the "send_later" bridge event into a bottom-sheet dialog built from the message payload: a
 * title and description, date and time dropdowns prefilled from the selected options, and
 * schedule, send and unschedule buttons. Schedule clicks go to SendLaterClickListener with the
 * binding, both option lists and the dialog. Send and unschedule both use SendLaterClickListener2,
 * told apart only by the integer passed. indexOfSelectedItem maps a dropdown's current text back
 * to a position in its option list. Any other event is logged locally and ignored.
 */
package com.evberio.hey.library.origin.feature.bridge

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import com.evberio.hey.library.resources.R
import com.evberio.hey.library.resources.databinding.SendLaterDialogBinding
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import com.google.android.material.bottomsheet.BottomSheetDialog
import dev.fenlario.strada.BridgeDelegate
import dev.fenlario.strada.Message
import app.navigation.maps.BridgeNavDestination

internal class SendLaterComponent(
    name: String,
    delegate: BridgeDelegate<BridgeNavDestination>
) : BaseComponent(name, delegate) {

    enum class Event(val value: String) {
        SendLater("send_later")
    }

    override fun onReceive(message: Message) {
        // The event string is compared with each entry's value, so "send_later" maps to SendLater;
        // anything else gives null and falls to the logging branch.
        when (Event.entries.firstOrNull { it.value == message.event }) {
            Event.SendLater -> {
                // A payload that decodes to null ends handling without showing anything.
                val data = message.data<SendLaterMessageData>() ?: return
                val (title, description, dates, times, scheduleButton, sendButton, unscheduleButton) =
                    data

                // The dialog is built only when the fragment has a view; otherwise the event is
                // dropped without a log.
                getFragment().view?.rootView?.let { rootView ->
                    val ctx = rootView.context
                    val dialog = BottomSheetDialog(
                        ctx,
                        R.style.ThemeOverlay_EmailTheme_BottomSheetDialog_Menu
                    )

                    val view = SendLaterDialogBinding.inflate(LayoutInflater.from(ctx))

                    view.title.text = title
                    view.description.text = description

                    // Adapters hold titles in list order, so dropdown positions line up with
                    // indexes into dates and times.
                    view.date.setAdapter(createAdapter(dates))
                    view.time.setAdapter(createAdapter(times))

                    // Only the first option flagged selected is prefilled; with none flagged, the
                    // field stays empty. Passing false keeps setText from filtering the dropdown.
                    val selectedDate = dates.firstOrNull { it.selected }
                    if (selectedDate != null) {
                        view.date.setText(selectedDate.title, false)
                    }

                    val selectedTime = times.firstOrNull { it.selected }
                    if (selectedTime != null) {
                        view.time.setText(selectedTime.title, false)
                    }

                    view.schedule.text = scheduleButton.title
                    view.schedule.setOnClickListener(
                        SendLaterClickListener(
                            this,
                            view,
                            dates,
                            times,
                            dialog
                        )
                    )

                    // A missing send button is hidden, but its listener is still attached.
                    view.send.text = sendButton?.title
                    view.send.visibility =
                        if (sendButton != null) View.VISIBLE else View.GONE
                    view.send.setOnClickListener(
                        SendLaterClickListener2(
                            dialog,
                            this,
                            0
                        )
                    )

                    view.unschedule.text = unscheduleButton?.title
                    view.unschedule.visibility =
                        if (unscheduleButton != null) View.VISIBLE else View.GONE
                    // Underline is added to the existing paint flags, which are kept.
                    view.unschedule.paintFlags =
                        view.unschedule.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                    view.unschedule.setOnClickListener(
                        SendLaterClickListener2(
                            dialog,
                            this,
                            1
                        )
                    )

                    // The content view must be set before show().
                    dialog.setContentView(view.root)
                    dialog.show()
                }
            }

            null -> {
                ClogLogger.logger.logLocally(ClogLevel.E, javaClass.simpleName, "Unknown event for message: $message", null)
            }
        }
    }

    /**
     * Matches by exact title, so duplicate titles resolve to the first, and edited text matching
     * no title gives -1.
     */
    fun indexOfSelectedItem(
        view: AutoCompleteTextView,
        list: List<Option>
    ): Int = list.indexOfFirst { it.title == view.text.toString() }

    /**
     * requireContext throws if the fragment is no longer attached.
     */
    private fun createAdapter(list: List<Option>): ArrayAdapter<String> = ArrayAdapter(
        getFragment().requireContext(),
        R.layout.send_later_select_item,
        list.map { it.title }
    )
}
