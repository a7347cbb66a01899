/*
 * A single function object that handles a reply value in one of several ways, chosen by i. Each
 * case casts both waitingOn and the argument to the types it expects, so a mismatch in either
 * throws ClassCastException.
 */
package com.evberio.hey.library.origin.feature.bridge

import app.binding.ActionBarClipsBinding
import app.binding.DatePickerBinding
import app.binding.SplitButtonBinding
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

class ReplyLambda(private val waitingOn: Any?, private val i: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (i) {
            0 -> {
                val index = p1 as Int
                (waitingOn as ActionBarComponent).replyTo(ActionBarComponent.Event.Connect.value, ActionBarReplyData(index))
            }

            1 -> {
                // The cast only checks that the argument is an Int; its value is not used.
                p1 as Int
                val clips = waitingOn as ClipsComponent
                val binding: ActionBarClipsBinding? = clips.clipsBinding()
                // Clips are shown only when a binding exists and replyTo reports success.
                if (binding != null && clips.replyTo(ClipsComponent.Event.Display.value)) {
                    clips.display(binding.root, false, false)
                }
            }

            2 -> (waitingOn as MenuComponent).onItemSelected(p1 as MenuItemData)

            3 -> {
                // When expanded, the dropdown arrow turns 180 degrees about the X axis; when
                // collapsed, it returns to 0.
                val expanded = p1 as Boolean
                (waitingOn as SplitButtonBinding).dropdownButton.animate().rotationX(if (expanded) 180.0f else 0.0f)
            }

            // A null toolbar leaves the title unset.
            4 -> (waitingOn as TitleComponent).toolbar()?.title = p1 as String?

            5 -> {
                val pickedDate = p1 as LocalDate
                (waitingOn as DatePickerBinding).dateInput.setText(pickedDate.format(DateTimeFormatter.ISO_DATE))
            }

            else -> {
                // Any other i reads the argument as epoch milliseconds and takes its day in UTC,
                // so the device time zone has no effect. It then passes that LocalDate to the
                // wrapped ReplyLambda, which must accept a LocalDate, as case 5 does.
                val date = Instant.ofEpochMilli(p1 as Long).atOffset(ZoneOffset.UTC).toLocalDate()
                (waitingOn as ReplyLambda).invoke(date)
            }
        }
    }
}
