package app.actions

import com.bumptech.glide.d_2
import com.melvinia.beacon.internal.core.model.BeaconScreenSelector

/**
 * Passes 10 to the d_2 constructor; equality compares signature and screenSelector.
 */
data class GetBeacon(val signature: String, val screenSelector: BeaconScreenSelector) : d_2(10)
