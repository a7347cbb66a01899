package appconfig

import com.melvinia.beacon.internal.core.model.BeaconConfigApi

/** The Beacon's stored settings as its services read them: its id, this install's id, its configuration. */
interface AppConfigHolder {
    val apiKey: String
    val deviceId: String
    val remoteConfig: BeaconConfigApi
}
