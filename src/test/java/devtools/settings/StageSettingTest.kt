/*
 * Checks the developer stage setting: which value counts as the default, and that a chosen
 * environment survives JSON storage with its server URL. The second test saves a stage through the
 * repository and expects each new `SessionStore` to read it.
 */
package devtools.settings

import com.evberio.hey.library.origin.helpers.SessionStore
import devtools.DevSettingsRepository
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

@RunWith(RobolectricTestRunner::class)
class StageSettingTest {
    @After
    fun tearDown() = stopKoin()

    /**
     * The same serializer both encodes and decodes the stage, so the round trip tests its wire
     * form in both directions.
     */
    private val serializer = StageSerializer.serializer()

    @Test
    fun chosenEnvironmentSurvivesBeingStoredAndPointsAtItsServer() {
        // Starting from `DEFAULT` and replacing the value with a local server makes the setting
        // non-default; production alone counts as default.
        val local = StageSetting(StageSetting.DEFAULT).withValue(LocalNgrok("http://127.0.0.1:4567"))
        assertFalse(local.isDefault)
        assertTrue(StageSetting(ProductionEnvironment.INSTANCE).isDefault)

        val stored = Json.encodeToString(serializer, local.value)
        val restored = Json.decodeFromString(serializer, stored)
        assertEquals(local.value, restored)
        assertEquals("http://127.0.0.1:4567", restored.url)
        // Singleton environments are stored by name and come back as the same instance.
        assertEquals(StagingEnvironment.INSTANCE,
            Json.decodeFromString(serializer, Json.encodeToString(serializer, StagingEnvironment.INSTANCE)))
    }

    @Test
    fun aNewSessionTalksToTheStoredStage() {
        // A fresh store reads production before anything is saved.
        assertEquals(ProductionEnvironment.INSTANCE, SessionStore().stage)
        // `saveStage` is a suspend call, so `runBlocking` waits for it before the next store is
        // built.
        runBlocking { GlobalContext.get().get<DevSettingsRepository>().saveStage(LocalNgrok("http://127.0.0.1:4567")) }
        assertEquals("http://127.0.0.1:4567", SessionStore().stage.url)
    }
}
