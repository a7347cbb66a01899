package connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/** Whether the device has a network; [Offline] when it has none. */
sealed class NetworkStatus

object Online : NetworkStatus()

object Offline : NetworkStatus()

/** The device's connectivity as the system's default network reports it. */
class NetworkMonitor(context: Context) {
    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)

    fun isOffline(): Boolean = connectivityManager.activeNetwork == null

    /** The current status, then each change while collected. */
    val status: Flow<NetworkStatus> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(Online)
            }

            override fun onLost(network: Network) {
                trySend(Offline)
            }
        }
        trySend(if (isOffline()) Offline else Online)
        connectivityManager.registerDefaultNetworkCallback(callback)
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()
}
