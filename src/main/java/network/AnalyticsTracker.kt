/*
 * Tracks the networks that the system's default network callback reports while the owning
 * lifecycle is started. The callback adds and removes networks in a concurrent set, so reads can
 * run while callbacks write. onStop unregisters the callback and empties the set, so it stays
 * empty until the next onStart.
 */
package network

import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import com.evberio.shared.library.logging.infrastructure.ClogTelemetry
import java.util.concurrent.ConcurrentHashMap

/**
 * The network status monitor that MainActivity adds to its lifecycle: while the activity is
 * started it listens to the system's networks and keeps the ones now available.
 */
class AnalyticsTracker(private val connectivityManager: ConnectivityManager) : DefaultLifecycleObserver {
    val activeNetworks: MutableSet<Network> = ConcurrentHashMap.newKeySet()

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            activeNetworks.add(network)
            log("Network available (active networks: ${activeNetworks.size})")
        }

        override fun onLost(network: Network) {
            activeNetworks.remove(network)
            log("Network lost (active networks: ${activeNetworks.size})")
        }
    }

    /**
     * Registering the same callback twice throws, so onStart and onStop must alternate.
     */
    override fun onStart(owner: LifecycleOwner) = connectivityManager.registerDefaultNetworkCallback(callback)

    override fun onStop(owner: LifecycleOwner) {
        connectivityManager.unregisterNetworkCallback(callback)
        activeNetworks.clear()
    }

    private fun log(message: String) =
        ClogLogger.log(ClogLevel.D, "NetworkStatusMonitor", ClogTelemetry.Default, message, null)
}
