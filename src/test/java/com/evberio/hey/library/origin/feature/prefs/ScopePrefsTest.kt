/*
 * Checks that DevicePrefs and HeyCachePrefs, both resolved from a Koin identity scope, keep what
 * is written until their close() is called. Each read goes through scope(), which closes any open
 * scope with id 1 and creates a new one. A value that is read back therefore comes from storage,
 * not from an object held in memory.
 */
package com.evberio.hey.library.origin.feature.prefs

import com.evberio.hey.library.origin.models.Glance
import com.evberio.hey.library.origin.models.GlanceData
import com.evberio.heyshared.library.models.device.Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScopePrefsTest {
    @After
    fun tearDown() = stopKoin()

    /** A fresh identity scope, so each read below comes from the stored prefs. */
    private fun scope(): Scope {
        // getScopeOrNull returns null on the first call, so there is nothing to close yet.
        GlobalContext.get().getScopeOrNull("1")?.close()
        return GlobalContext.get().createScope("1", named("identity"))
    }

    @Test
    fun theRegisteredDeviceIsKeptUntilTheStoreIsClosed() {
        val device = Device("fcm-token", "endpoint-9", silent = true)
        scope().get<DevicePrefs>().device = device
        assertEquals(device, scope().get<DevicePrefs>().device)

        // close() empties the store, so the next fresh scope reads the default Device().
        scope().get<DevicePrefs>().close()
        assertEquals(Device(), scope().get<DevicePrefs>().device)
    }

    @Test
    fun glancesAreCachedUntilTheCacheIsClosed() {
        // One glance entry, enough for an equality check after a round trip through storage.
        val glances = listOf(GlanceData(3, "/imbox", Glance("2024-05-01T10:00:00Z"), 2))
        scope().get<HeyCachePrefs>().glances = glances
        assertEquals(glances, scope().get<HeyCachePrefs>().glances)

        scope().get<HeyCachePrefs>().close()
        // Once the cache is closed, glances read as an empty list rather than null.
        assertEquals(emptyList<GlanceData>(), scope().get<HeyCachePrefs>().glances)
    }
}
