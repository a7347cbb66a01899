package devtools.settings

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class StageSettingTest {
    private val serializer = StageSerializer.serializer()

    @Test
    fun chosenEnvironmentSurvivesBeingStoredAndPointsAtItsServer() {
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
}
