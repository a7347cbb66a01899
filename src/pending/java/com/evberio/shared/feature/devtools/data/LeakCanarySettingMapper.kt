/*
 * Turns each Boolean from LeakCanarySettingReader into a LeakCanarySetting for the downstream
 * collector; the enabled flag is copied and requiresAppRestart is always false.
 */
package com.evberio.shared.feature.devtools.data

import kotlinx.coroutines.flow.FlowCollector
import settings.LeakCanarySetting

class LeakCanarySettingMapper(
    private val downstream: FlowCollector<LeakCanarySetting>,
    private val mapper: LeakCanarySettingRepository,
) : FlowCollector<Boolean> {

    override suspend fun emit(boolean: Boolean) {
        downstream.emit(
            LeakCanarySetting(
                enabled = boolean,
                requiresAppRestart = false,
            ),
        )
    }
}
