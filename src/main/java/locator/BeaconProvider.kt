package locator

import appconfig.AppConfigHolder
import bootstrap.AuthTokenResult

/** Holds the Beacon's container once it is configured. */
object BeaconProvider {
    var container: AuthTokenResult? = null

    fun datastore(): AppConfigHolder =
        container?.datastore ?: throw IllegalStateException("The Beacon is not configured")
}
