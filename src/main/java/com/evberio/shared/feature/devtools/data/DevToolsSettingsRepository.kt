package com.evberio.shared.feature.devtools.data

import devtools.ui.DevToolSetting.RequiredAction
import devtools.ui.DevToolSetting
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlin.reflect.KClass

/**
 * Each repository is registered for the class of the setting it keeps; they are used in argument order.
 */
public class DevToolsSettingsRepository(vararg val settings: Pair<KClass<out DevToolSetting>, DevToolSettingRepository<*>>) {

    // Emits the current values of all settings whenever any of them changes.
    public fun combinedFlow(): Flow<List<DevToolSetting>> {
        val flows = settings.map { (_, repository) ->
            repository.observe()
        }

        return combine(flows) { settingsArray ->
            settingsArray.toList()
        }
    }

    // Resets every setting and returns the required action with the highest priority.
    public suspend fun resetAll(): RequiredAction {
        // Resets run one after another; maxBy throws on an empty list, so at least one setting
        // must be passed.
        return settings.map { (_, repository) -> repository.reset() }.maxBy { it.priority }
    }

}
