/*
 * Click listener for bottom-sheet buttons whose private kind is fixed by the constructor used: the
 * date-picker constructor sets 0 and the WebFragment constructor sets 1. Kind 0 turns the typed
 * date into a submit reply for the WaitingOnComponent's pending message. Kind 1 closes the sheet
 * and opens a file preview in the WebFragment.
 */
package com.evberio.hey.library.origin.feature.bridge

import android.view.View
import androidx.core.os.bundleOf
import com.evberio.hey.library.origin.feature.web.WebFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import dev.fenlario.strada.StradaJsonConverter
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

internal class SheetActionListener private constructor(val kind: Int, val sheet: BottomSheetDialog) : View.OnClickListener {
    /**
     * Untyped slots filled by the secondary constructors and cast back in onClick, so their
     * runtime types must match the kind.
     */
    var first   : Any? = null
    var second  : Any? = null
    var third   : Any? = null

    constructor (first: WaitingOnComponent, second: app.binding.DatePickerBinding, third: LocalDate, sheet: BottomSheetDialog) : this(0, sheet) {
        this.first  = first
        this.second = second
        this.third  = third
    }

    constructor (sheet: BottomSheetDialog, first: WebFragment, second: String, third: String) : this(1, sheet) {
        this.first  = first
        this.second = second
        this.third  = third
    }

    override fun onClick(v: View) {
        when (kind) {
            0 -> run {
                (this.first as WaitingOnComponent).run {
                    val datePickerBinding = this@SheetActionListener.second as app.binding.DatePickerBinding
                    // Text that does not parse as an ISO date falls back to the default date
                    // passed as third, so a submitted reply always carries a date.
                    val inputDate = try {
                        LocalDate.parse(datePickerBinding.dateInput.text.toString(), DateTimeFormatter.ISO_DATE)
                    } catch (ex: DateTimeParseException) {
                        this@SheetActionListener.third as LocalDate
                    }
                    // Without a pending message this yields null, so the sheet stays open and no
                    // reply is sent; otherwise the pending message is rebuilt with its own event
                    // and the chosen date as bubbleUpOnDate.
                    pendingMessage?.let { pending ->
                        pending.replacing(
                            pending.event,
                            StradaJsonConverter.toJson(
                                SubmitMessageData(bubbleUpOnDate = inputDate.format(DateTimeFormatter.ISO_DATE))
                            )
                        )
                    }
                }?.let { m ->
                    sheet.dismiss()
                    (this.first as WaitingOnComponent).replyWith(m)
                }
                null
            }
            else -> run {
                this.sheet.dismiss()
                (this.first as WebFragment).run {
                    val redirectedUrl = this@SheetActionListener.second as String
                    val fileUrl = this@SheetActionListener.third as String
                    navigate(
                        location = redirectedUrl,
                        bundle = bundleOf("previewedFileLocation" to normalizeLocation(fileUrl))
                    )
                }
            }
        }
    }
}
