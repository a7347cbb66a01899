/*
 * Checks that the network monitor registers its connectivity callback only while its lifecycle
 * owner is at least started, and that the callback keeps its set of active networks.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AnalyticsTrackerTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun monitorListensOnlyWhileItsOwnerIsStarted() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val monitor = GlobalContext.get().get<AnalyticsTracker>()
        // A bare `LifecycleRegistry` lets the test set the state by hand without an activity.
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this)
        }
        // The observer is added at CREATED, so no callback may be registered yet.
        owner.lifecycle.currentState = Lifecycle.State.CREATED
        owner.lifecycle.addObserver(monitor)
        assertTrue(shadowOf(connectivity).networkCallbacks.isEmpty())

        owner.lifecycle.currentState = Lifecycle.State.STARTED
        // Moving to STARTED must register exactly one callback; `single()` fails on zero or on
        // more than one.
        val callback = shadowOf(connectivity).networkCallbacks.single()
        // The shadow's callback is called directly, as the system would call it, to add and then
        // remove the active network.
        callback.onAvailable(connectivity.activeNetwork!!)
        assertEquals(setOf(connectivity.activeNetwork), monitor.activeNetworks)
        callback.onLost(connectivity.activeNetwork!!)
        assertTrue(monitor.activeNetworks.isEmpty())

        // Going back to CREATED passes through stop, which must unregister the callback.
        owner.lifecycle.currentState = Lifecycle.State.CREATED
        assertTrue(shadowOf(connectivity).networkCallbacks.isEmpty())
    }
}
