package devtools

import android.content.Context
import devtools.settings.ServerEnvironment
import devtools.settings.StageSerializer
import devtools.settings.StageSetting
import kotlinx.serialization.json.Json

/** The dev settings kept on the device: the server environment (stage) the app talks to. */
class DevSettingsRepository(context: Context) {
    private val prefs = context.getSharedPreferences("dev_settings", Context.MODE_PRIVATE)

    /** The chosen stage; production when none was chosen. */
    suspend fun getStage(): ServerEnvironment =
        prefs.getString(STAGE, null)?.let { Json.decodeFromString(StageSerializer.serializer(), it) }
            ?: StageSetting.DEFAULT

    /** Chooses the stage the session starts with from now on. */
    suspend fun saveStage(stage: ServerEnvironment) {
        prefs.edit().putString(STAGE, Json.encodeToString(StageSerializer.serializer(), stage)).apply()
    }

    private companion object {
        const val STAGE = "stage"
    }
}
