package com.evberio.heyshared.feature.devtools.data

import com.evberio.shared.library.prefs.datastore.Prefs
import devtools.settings.Beta1Environment
import devtools.settings.Beta2Environment
import devtools.settings.Beta3Environment
import devtools.settings.Beta4Environment
import devtools.settings.Beta5Environment
import devtools.settings.Beta6Environment
import devtools.settings.Beta7Environment
import devtools.settings.Beta8Environment
import devtools.settings.LocalNgrok
import devtools.settings.LocalNipIo
import devtools.settings.ProductionEnvironment
import devtools.settings.ServerEnvironment
import devtools.settings.StageSetting
import devtools.settings.StagingEnvironment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * DataStore-backed repository for the pinned [ServerEnvironment] and the Local base URLs.
 */
internal class StageSettingRepository(
    private val prefs: Prefs
) {
    /**
     * Emits the user-pinned stage when set, otherwise Beta7. Always includes both Local URL options.
     */
    fun observe(): Flow<StageSetting> =
        combine(
            prefs.readObject<ServerEnvironment>(Keys.serverEnvironment, Beta7Environment),
            prefs.readObject(Keys.localUrl, "http://app.local.example:3003"),
            prefs.readObject(Keys.localSecureUrl, "https://your-subdomain.ngrok-free.app")
        ) { stage, localUrl, ngrokUrl ->
            val options = listOf(
                ProductionEnvironment,
                StagingEnvironment,
                Beta1Environment,
                Beta2Environment,
                Beta3Environment,
                Beta4Environment,
                Beta5Environment,
                Beta6Environment,
                Beta7Environment,
                Beta8Environment,
                LocalNgrok(ngrokUrl),
                LocalNipIo(localUrl)
            )
            // The stored stage is passed through as is, not looked up in options, so a pinned
            // Local stage keeps the URL it was saved with.
            StageSetting(
                selectedEnvironment = stage,
                availableEnvironments = options
            )
        }

    /**
     * Persists the selected environment for future [observe] emissions, along with its Local base URL.
     */
    suspend fun save(stage: ServerEnvironment) {
        prefs.saveObject(Keys.serverEnvironment, stage)
        // Only the Local variants carry a URL. Storing it here makes the next observe rebuild that
        // option with the edited URL. Other stages leave both stored URLs unchanged.
        when (stage) {
            is LocalNipIo -> prefs.saveObject(Keys.localUrl, stage.url)
            is LocalNgrok -> prefs.saveObject(Keys.localSecureUrl, stage.url)
            else -> Unit
        }
    }

    /**
     * These strings name stored preferences. Renaming one makes existing saved values unreadable,
     * so observe falls back to its defaults.
     */
    private object Keys {
        const val serverEnvironment = "dev_tool_stage"
        const val localUrl = "dev_tool_local_url"
        const val localSecureUrl = "dev_tool_local_secure_url"
    }
}
