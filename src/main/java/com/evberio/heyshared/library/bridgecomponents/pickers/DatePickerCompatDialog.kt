/*
 * Shows a date picker dialog. onCreate decodes a DatePickerState from the "state" argument into a
 * DatePickerUiState. PickerContent hands that state to DatePickerSheet, and confirming a date
 * passes it to onConfirm.
 */
package com.evberio.heyshared.library.bridgecomponents.pickers

import android.os.Bundle

import androidx.compose.runtime.Composable

import java.time.LocalDate

internal class DatePickerCompatDialog : PickerCompatDialog() {

    lateinit var uiState: DatePickerUiState
    var onConfirm: (LocalDate) -> Unit = { /* no-op */ }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireNotNull throws IllegalArgumentException when the arguments bundle or its "state"
        // string is missing, so callers must set it before the dialog is created.
        val state = json.decodeFromString(
            DatePickerState.serializer(),
            requireNotNull(arguments?.getString("state"))
        )
        uiState = DatePickerUiState(
            title = state.title,
            calendarColor = state.calendarColor,
            defaultDate = state.defaultDate,
            dateRangeFrom = state.dateRangeFrom,
            dateRangeTo = state.dateRangeTo,
        )
    }

    @Composable
    override fun PickerContent() {
        DatePickerSheet(
            state = uiState,
            onCancel = ::dismiss,
            onConfirmSelection = ::onConfirmSelection
        )
    }

    /**
     * The callback runs before dismiss, so it receives the date while the dialog is still
     * attached. The default no-op means an unassigned onConfirm only closes the dialog.
     */
    private fun onConfirmSelection(date: LocalDate) {
        onConfirm(date)
        dismiss()
    }
}
