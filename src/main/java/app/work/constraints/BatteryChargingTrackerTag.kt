/*
 * Provides one shared log tag string, built once with WorkManager's Logger.tagWithPrefix.
 */
package app.work.constraints

import androidx.work.Logger

object BatteryChargingTrackerTag {
    val TAG: String = Logger.tagWithPrefix("BatteryChrgTracker")
}
