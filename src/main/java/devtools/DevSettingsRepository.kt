package devtools

import com.evberio.heyshared.feature.devtools.data.StageSettingRepository
import devtools.settings.ServerEnvironment
import devtools.settings.StageSetting
import kotlinx.coroutines.flow.first

/** The dev settings kept on the device: the server environment (stage) that dev tools choose. */
class DevSettingsRepository(private val stages: StageSettingRepository) {

    /** The chosen stage; production when none was chosen. */
    suspend fun getStage(): ServerEnvironment = stages.observe().first().value

    /** Chooses the stage the session starts with from now on. */
    suspend fun saveStage(stage: ServerEnvironment) {
        stages.save(StageSetting(stage))
    }
}
