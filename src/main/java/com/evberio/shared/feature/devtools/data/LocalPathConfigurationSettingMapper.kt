/*
 * Adapts a collector of LocalPathConfigurationSetting into a Boolean collector: each Boolean it
 * receives becomes the setting's enabled flag and goes downstream at once.
 */
package com.evberio.shared.feature.devtools.data

import kotlinx.coroutines.flow.FlowCollector
import app.settings.LocalPathConfigurationSetting

class LocalPathConfigurationSettingMapper(
    private val downstream: FlowCollector<LocalPathConfigurationSetting>,
) : FlowCollector<Boolean> {

    override suspend fun emit(boolean: Boolean) {
        downstream.emit(
            LocalPathConfigurationSetting(
                enabled = boolean,
            ),
        )
    }
}
