/*
 * Shows a time picker dialog. onCreate decodes a TimePickerState from the "state" argument and
 * combines it with the user's stored time format into a TimePickerUiState. PickerContent passes
 * that state to TimePickerSheet, and confirming a time sends the LocalTime to onConfirm and then
 * dismisses.
 */
package com.evberio.heyshared.library.bridgecomponents.pickers

import android.os.Bundle

import androidx.compose.runtime.Composable

import com.evberio.heyshared.library.datetime.DateTimeHolder
import com.evberio.heyshared.library.models.auth.TimeFormat

import java.time.LocalTime

import kotlin.LazyThreadSafetyMode

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

import org.koin.core.component.get

internal class TimePickerCompatDialog : PickerCompatDialog() {

    var onConfirm: (LocalTime) -> Unit = { /* no-op */ }

    lateinit var uiState: TimePickerUiState

    /**
     * Resolved from Koin on first access, which happens in onCreate.
     */
    private val preferences: DateTimeHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val state = json.decodeFromString(
            TimePickerState.serializer(),
            requireNotNull(arguments?.getString("state"))
        )
        uiState = TimePickerUiState(
            title = state.title,
            calendarColor = state.calendarColor,
            defaultTime = state.defaultTime,
            // Reads the user's time format preference synchronously
            is24HourFormat = runBlocking {
                // first() takes one emission and stops collecting, and it throws if the flow ends
                // without emitting. Any value other than Hours24, for example a 12-hour setting,
                // gives a 12-hour picker.
                preferences.timeFormat.first()
            } == TimeFormat.Hours24
        )
    }

    @Composable
    override fun PickerContent() {
        TimePickerSheet(
            state = uiState,
            onCancel = ::dismiss,
            onConfirmSelection = ::onConfirmSelection
        )
    }

    /**
     * The callback runs before dismiss, so it receives the chosen time while the dialog is still
     * attached.
     */
    private fun onConfirmSelection(time: LocalTime) {
        onConfirm(time)
        dismiss()
    }
}
