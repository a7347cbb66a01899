package com.evberio.hey.library.origin.helpers

import com.evberio.heyshared.library.models.stage.Stage
import com.evberio.shared.feature.devtools.data.DevToolsPreferences
import devtools.DevSettingsRepository
import devtools.settings.LocalNgrok
import devtools.settings.LocalNipIo
import devtools.settings.ProductionEnvironment
import devtools.settings.ServerEnvironment
import devtools.settings.StagingEnvironment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import session.IdentitySwitcher

/**
 * The server stage as the stage page edits it: the URL kept for each kind of stage and the kind in
 * use. Choosing one points the session, and the dev tools' stage setting, at its URL.
 */
class StageStore : KoinComponent {
    private val preferences: DevToolsPreferences by inject()
    private val devSettings: DevSettingsRepository by inject()
    private val session: IdentitySwitcher by inject()

    var stage: Stage
        // The kept URLs, with the kind of the stage in use (which the dev tools may have changed since).
        get() = runBlocking {
            val kept = preferences.readObject(STAGE_KEY, Stage()).first()
            val current = devSettings.getStage()
            when {
                current.url == kept.currentUrl -> kept
                current == ProductionEnvironment.INSTANCE -> kept.copy(currentStage = Stage.Type.PROD)
                current == StagingEnvironment.INSTANCE -> kept.copy(currentStage = Stage.Type.STAGING)
                current is LocalNipIo -> kept.copy(currentStage = Stage.Type.LOCAL_DEV, localDevUrl = current.url)
                else -> kept.copy(currentStage = Stage.Type.BETA, betaUrl = current.url)
            }
        }
        set(value) = runBlocking {
            preferences.saveObject(STAGE_KEY, value)
            val environment: ServerEnvironment = when (value.currentStage) {
                Stage.Type.PROD -> ProductionEnvironment.INSTANCE
                Stage.Type.STAGING -> StagingEnvironment.INSTANCE
                Stage.Type.LOCAL_DEV -> LocalNipIo(value.localDevUrl)
                else -> LocalNgrok(value.currentUrl)
            }
            (session as SessionStore).stage = environment
            devSettings.saveStage(environment)
        }

    private companion object {
        const val STAGE_KEY = "stage_page_stage"
    }
}
