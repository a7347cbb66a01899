/*
 * Resolves the Beacon's configuration. Only the CACHE mode may use the stored configuration, and
 * only while it is valid. Every other case takes the configuration store.clearAll gives, stores it
 * in the datastore and returns it. Any exception is returned as an Error instead of being thrown.
 */
package configuration

import app.beacon.store.BeaconStore
import com.melvinia.beacon.internal.core.model.BeaconConfigApi
import datastore.BeaconDatastore
import fetch.FetchMode

sealed class ConfigResult {
    data class Success(val config: BeaconConfigApi) : ConfigResult()
    data class Error(val exception: Throwable) : ConfigResult()
}

/** Gives the Beacon's configuration: the stored one while it is valid, else the service's, which is then stored. */
class ConfigResolver(private val store: BeaconStore, private val datastore: BeaconDatastore) {
    suspend fun resolve(fetchMode: FetchMode): ConfigResult = try {
        val stored = datastore.remoteConfig
        if (fetchMode == FetchMode.CACHE && stored.isValid) {
            ConfigResult.Success(stored)
        } else {
            val config = store.clearAll() as BeaconConfigApi
            datastore.setBeaconConfig(config)
            ConfigResult.Success(config)
        }
    } catch (exception: Exception) {
        ConfigResult.Error(exception)
    }
}
