/*
 * Routes ConnectivityManager network events to one owner, picked by the kind number fixed at
 * construction. Kind 0 pushes a NetworkState into an AttachmentSelected, 1 reads an
 * AndroidConnectionStatusProvider's status and hands it to its observers, 2 forwards to c_2.h with
 * an up or down flag, 3 keeps an AnalyticsTracker's set of active networks and its status, and 4
 * posts an ActionBarComponent to the shared handler. In onAvailable, onUnavailable and
 * onCapabilitiesChanged, kinds without a branch go to the base callback. The owner must have the
 * type its kind expects, or the casts throw ClassCastException.
 */
package app.work.constraints

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.work.Logger
import androidx.work.impl.constraints.NetworkState
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import com.evberio.shared.library.logging.infrastructure.ClogTelemetry
import io.ktor.client.plugins.api.c_2
import io.sentry.android.core.internal.util.AndroidConnectionStatusProvider
import net.ixrino.ActionBarComponent
import networkstatus.AnalyticsTracker
import networkstatus.Changed
import networkstatus.Saved
import threading.HandlerProvider

/** Network callback shared by several owners; [kind] tells which type [owner] is. */
class NetworkCallbackAdapter(
    val owner: Any,
    val kind: Int,
) : ConnectivityManager.NetworkCallback() {

    /**
     * Kind 0 has no branch here, so availability alone does not update its tracker; it waits for
     * onCapabilitiesChanged.
     */
    override fun onAvailable(network: Network) {
        when (kind) {
            1 -> notifyListeners()
            2 -> c_2.h(owner as c_2, network, true)
            3 -> {
                super.onAvailable(network)
                val tracker = owner as AnalyticsTracker
                tracker.activeNetworks.add(network)
                ClogLogger.instance.respondTo(
                    ClogLevel.D,
                    "NetworkStatusMonitor",
                    ClogTelemetry.Default,
                    "Network available (active networks: ${tracker.activeNetworks.size})",
                    null,
                )
                // Every newly available network reports Changed, whatever the count.
                tracker.status.l(null, Changed)
            }
            // Posting runs ActionBarComponent on the handler's thread instead of the callback
            // thread.
            4 -> HandlerProvider.getHandler().post(ActionBarComponent(this, true))
            else -> super.onAvailable(network)
        }
    }

    override fun onLost(network: Network) {
        when (kind) {
            0 -> {
                Logger.d().a(NetworkStateHelper.TAG, "Network connection lost")
                val tracker = owner as AttachmentSelected
                // State is re-read from the active network instead of the lost one, since another
                // network may still be active.
                tracker.e(NetworkStateHelper.getActiveNetworkConstraints(tracker.connectivityManager))
            }
            1 -> notifyListeners()
            2 -> c_2.h(owner as c_2, network, false)
            3 -> {
                super.onLost(network)
                val tracker = owner as AnalyticsTracker
                tracker.activeNetworks.remove(network)
                ClogLogger.instance.respondTo(
                    ClogLevel.D,
                    "NetworkStatusMonitor",
                    ClogTelemetry.Default,
                    "Network lost (active networks: ${tracker.activeNetworks.size})",
                    null,
                )
                // Saved is reported only when the last tracked network goes; with two networks,
                // losing one leaves size 1 and no status call.
                if (tracker.activeNetworks.isEmpty()) {
                    tracker.status.l(null, Saved)
                }
            }
            else -> HandlerProvider.getHandler().post(ActionBarComponent(this, false))
        }
    }

    override fun onUnavailable() {
        when (kind) {
            // Kind 1 reacts the same way to available, lost and unavailable events.
            1 -> notifyListeners()
            else -> super.onUnavailable()
        }
    }

    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities,
    ) {
        when (kind) {
            0 -> {
                Logger.d().a(NetworkStateHelper.TAG, "Network capabilities changed: $networkCapabilities")
                val tracker = owner as AttachmentSelected
                // Argument order follows the constructor; the third flag is inverted, so a network
                // without NOT_METERED gives true there.
                tracker.e(
                    NetworkState(
                        networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET),
                        networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED),
                        networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED).not(),
                        networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING),
                    ),
                )
            }
            else -> super.onCapabilitiesChanged(network, networkCapabilities)
        }
    }

    /**
     * Reads the status once with b(), then keeps what e.acquire() returns open while each observer
     * in d receives that same value through g; use closes it afterwards, even if an observer
     * throws.
     */
    fun notifyListeners() {
        val status = (owner as AndroidConnectionStatusProvider).b()
        owner.e.acquire().use {
            for (observer in owner.d) {
                observer.g(status)
            }
        }
    }
}
