package com.evberio.hey.library.origin.feature.actioncable

import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.evberio.hey.library.origin.models.StickyStream
import com.evberio.heyshared.library.models.auth.AuthResponse
import com.evberio.shared.feature.devtools.data.StateFlowSettingRepository
import com.evberio.shared.feature.devtools.model.settings.ActionCableState
import com.evberio.shared.library.actioncable.CableServer
import com.evberio.shared.library.actioncable.connection.ConnectionState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import testing.useTestWorkManager

@RunWith(RobolectricTestRunner::class)
class BoxSyncActionCableTest {
    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() = useTestWorkManager()

    @After
    fun tearDown() {
        WorkManagerImpl.setDelegate(null)
        stopKoin()
    }

    @Test
    fun aBoxChannelUpdateOnTheCableEnqueuesABoxSync() = runBlocking {
        val server = CableServer(broadcasts = true)
        val cable = koin.get<BoxSyncActionCable>()
        val session = AuthResponse(cookies = listOf("session_token=abc; path=/; HttpOnly"))
        val connection = launch { cable.connectToActionCable(server.url, session, "http://127.0.0.1") }
        withTimeout(20_000) {
            // The state is exposed and mirrored to the dev tools once the socket is up.
            cable.connectionState.first { it == ConnectionState.CONNECTED }
            assertEquals(ActionCableState.CONNECTED, koin.get<StateFlowSettingRepository>().state.value.value)
            cable.subscribeToBoxChannels(listOf(StickyStream("box-1")))
            val workManager = koin.get<WorkManager>()
            while (workManager.getWorkInfosForUniqueWork("com.evberio.hey.BOX_SYNC-1").get().isEmpty()) delay(100)
        }
        assertEquals("session_token=abc", server.headers["cookie"])
        connection.cancel()
        server.close()
    }
}
