/*
 * Builds a NetworkState snapshot of the active network from ConnectivityManager, giving connected,
 * validated, metered and not-roaming flags in that order. Validation falls back to false when the
 * capability query throws SecurityException, so a missing permission yields a usable but
 * unvalidated state.
 */
package app.work.constraints

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.Logger
import androidx.work.impl.constraints.NetworkState

object NetworkStateHelper {
    val TAG: String = Logger.tagWithPrefix("NetworkStateTracker")

    @JvmStatic
    fun getActiveNetworkConstraints(manager: ConnectivityManager): NetworkState {
        val network = manager.activeNetworkInfo
        val isConnected = network != null && network.isConnected
        val isValidated = try {
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
            capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true
        } catch (e: SecurityException) {
            Logger.get().debug(TAG, "Unable to validate active network", e)
            false
        }
        val isMeteredConstraint = manager.isActiveNetworkMetered
        // True only when an active network exists and is not roaming; with no active network it is
        // false, just like isConnected.
        val isRoamingConstraint = network != null && network.isRoaming.not()
        return NetworkState(isConnected, isValidated, isMeteredConstraint, isRoamingConstraint)
    }
}
