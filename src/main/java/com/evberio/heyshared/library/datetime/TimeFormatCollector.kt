package com.evberio.heyshared.library.datetime

import com.evberio.heyshared.library.models.auth.Identity
import com.evberio.heyshared.library.models.auth.TimeFormat
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the identity to its time format. When there is no identity or no time format yet,
 * it falls back to the 12 hour format.
 */
internal class TimeFormatCollector(
    private val downstream: FlowCollector<TimeFormat>,
) : FlowCollector<Identity?> {
    override suspend fun emit(value: Identity?) {
        // A null identity and a null timeFormatPrefs both become Hours12, so downstream never
        // receives null.
        downstream.emit(value?.timeFormatPrefs ?: TimeFormat.Hours12)
    }
}
