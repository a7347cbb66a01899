package com.evberio.hey.library.origin.feature.bridge
import com.evberio.hey.library.origin.feature.web.WebFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputEditText
import com.melvinia.beacon.internal.domain.model.BeaconAttachment
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

            0 -> run {
                (owner as WaitingOnComponent).run {
                    val datePickerBinding = first as com.evberio.hey.library.origin.databinding.DatePickerInputBinding
                    val todayDate = second as LocalDate
                    // Empty or malformed text in the input falls back to today, so the picker
                    // always opens on a valid date.
                    val inputDate = try {
                        LocalDate.parse((datePickerBinding.container as TextInputEditText).text.toString(), DateTimeFormatter.ISO_DATE)
                    } catch (ex: DateTimeParseException) {
                        todayDate
                    }

                    val clickListener =
                        ReplyLambda(datePickerBinding, this@run, 5)
                    // The validator only allows dates from the UTC start of today onward. The
                    // picker works in UTC midnight milliseconds, so converting with the device
                    // zone could shift the bound by a day.
                    val calendarConstraints = CalendarConstraints.Builder()
                        .setValidator(DateValidatorPointForward.from(todayDate.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()))
                        .build()
                    // The preselected date uses the same UTC midnight conversion as the bound, so
                    // the two line up.
                    val picker = MaterialDatePicker.Builder.datePicker()
                        .setSelection(inputDate.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli())
                        .setCalendarConstraints(calendarConstraints)
                        .build()
                    picker.addOnPositiveButtonClickListener(
                        ReplyLambda(clickListener, this@run, 6)::invoke
                    )
                    picker.show(fragment.parentFragmentManager, "DatePicker")
                }
                null
            }
            // The sheet is dismissed before navigation so it does not stay over the new location.
            1 -> run {
                (owner as BottomSheetDialog).dismiss()
                (first as WebFragment).run {
                    val redirectedUrl = second as String
                    navigate(
                        location = normalizeLocation(redirectedUrl)
                    )
                }
                null
            }
            // Unlike the other kinds, this one returns the callback's result, though onClick
            // discards it.
            2 -> run {
                (owner as (BeaconAttachment, String) -> Any?).invoke(
                    first as BeaconAttachment, second as String
                )
            }
            3 -> run {
                val clickThrottler = owner as com.evberio.hey.library.origin.feature.bridge.ThrottleState
                val fn = first as (View) -> Unit
                val view = second as View

                // Only passes the click on when no click was accepted yet or the interval has elapsed
                val now = System.currentTimeMillis()
                // A zero lastTime means no click has been accepted yet. The comparison is strict:
                // with initialDelay 500 and lastTime 1000, a click at 1500 is dropped and one at
                // 1501 passes.
                if (clickThrottler.lastTime == 0L || now - clickThrottler.lastTime > clickThrottler.initialDelay) {
                    // Only accepted clicks update lastTime, so dropped clicks do not extend the
                    // wait.
                    clickThrottler.lastTime = now
                    fn.run { invoke(view) }
                }
                null
            }
