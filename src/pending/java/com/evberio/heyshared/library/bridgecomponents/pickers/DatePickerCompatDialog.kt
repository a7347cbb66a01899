package com.evberio.heyshared.library.bridgecomponents.pickers

import android.os.Bundle

import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable

import java.time.LocalDate

internal class DatePickerCompatDialog : PickerCompatDialog() {

    lateinit var uiState: DatePickerUiState
    /**
     * This field is not saved with the fragment. A recreated instance gets the no-op again unless
     * the caller sets it.
     */
    var onConfirm: (LocalDate) -> Unit = { /* no-op */ }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The "state" argument must hold JSON for a DatePickerState. If it is absent,
        // requireNotNull throws in onCreate.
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

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    @Composable
    override fun PickerContent() {
        val windowSizeClass = calculateWindowSizeClass(requireActivity())

        DatePickerSheet(
            uiState = uiState,
            windowSizeClass = windowSizeClass,
            onDismiss = ::dismiss,
            onConfirm = ::onConfirmSelection
        )
    }

    /**
     * The caller's callback runs before dismissal.
     */
    private fun onConfirmSelection(date: LocalDate) {
        onConfirm(date)
        dismiss()
    }
}
