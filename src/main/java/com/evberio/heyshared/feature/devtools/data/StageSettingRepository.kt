/*
 * Persists the developer-tools choice of server stage in a preferences data store and exposes it
 * as a flow. Reading combines three values from the same store: the stage object and one URL
 * string for each of the two Local stage types. Writing stores the stage object first and then,
 * for a Local stage, its URL under that stage's own key, so the next emission rebuilds that Local
 * stage with the saved URL.
 */
package com.evberio.heyshared.feature.devtools.data

import com.evberio.shared.feature.devtools.data.DevToolSettingRepository
import com.evberio.shared.feature.devtools.data.DevToolsPreferences
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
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
import devtools.settings.ServerEnvironment as Stage
import devtools.settings.StagingEnvironment
import devtools.settings.StageSetting

class StageSettingRepository(private val store: DevToolsPreferences) : DevToolSettingRepository<StageSetting>() {

    /**
     * Wraps the same StageSetting.DEFAULT that observe passes to readObject as the fallback stage.
     */
    override fun defaultValue(): StageSetting = StageSetting(StageSetting.DEFAULT)

    /**
     * Each emission takes a Local stage's URL from its own key, not from the stored stage object;
     * for example, a stored LocalNgrok gets whatever dev_tool_local_secure_url holds, and the
     * twelve listed options show the same URLs.
     */
    override fun observe(): Flow<StageSetting> {
        val defaultStage = StageSetting.DEFAULT
        // The stored stage is combined with the separately stored local URLs
        return combine(
            store.dataStore.data.map { store.readObject<Stage>(it, "dev_tool_stage", defaultStage) },
            store.dataStore.data.map { store.readString(it, "dev_tool_local_url") },
            store.dataStore.data.map { store.readString(it, "dev_tool_local_secure_url") }
        ) { stage, localUrl, localSecureUrl ->
            StageSetting(
                when (stage) {
                    is LocalNipIo -> LocalNipIo(localUrl)
                    is LocalNgrok -> LocalNgrok(localSecureUrl)
                    else -> stage
                },
                // The stages to choose from: both Local options carry their stored URL.
                listOf(
                    ProductionEnvironment.INSTANCE,
                    StagingEnvironment.INSTANCE,
                    Beta1Environment.INSTANCE,
                    Beta2Environment.INSTANCE,
                    Beta3Environment.INSTANCE,
                    Beta4Environment.INSTANCE,
                    Beta5Environment.INSTANCE,
                    Beta6Environment.INSTANCE,
                    Beta7Environment.INSTANCE,
                    Beta8Environment.INSTANCE,
                    LocalNgrok(localSecureUrl),
                    LocalNipIo(localUrl)
                )
            )
        }
    }

    override suspend fun update(setting: StageSetting) {
        save(setting)
    }

    /**
     * Each write has its own try/catch, so a failed stage write is only logged and the URL write
     * is still attempted; no error reaches the caller.
     */
    suspend fun save(setting: StageSetting) {
        val stage = setting.value

        try {
            store.saveObject("dev_tool_stage", stage)
        } catch (e: Exception) {
            logSaveError(e)
        }

        // Only the two Local stages carry a URL; any other stage leaves both URL keys untouched,
        // so a previously saved local URL remains for later selection.
        when (stage) {
            is LocalNipIo -> {
                try {
                    store.saveObject("dev_tool_local_url", stage.url)
                } catch (e: Exception) {
                    logSaveError(e)
                }
            }
            is LocalNgrok -> {
                try {
                    store.saveObject("dev_tool_local_secure_url", stage.url)
                } catch (e: Exception) {
                    logSaveError(e)
                }
            }
            else -> {
            }
        }
    }

    private fun logSaveError(e: Exception) {
        ClogLogger.e(store, e, "Save object error")
    }
}
