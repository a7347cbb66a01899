package app.actions

import injection.LogFactory
import com.melvinia.beacon.internal.core.model.BeaconScreenSelector

/**
 * Equality compares signature and screenSelector.
 */
data class GetBeacon(val signature: String, val screenSelector: BeaconScreenSelector) : LogFactory()
