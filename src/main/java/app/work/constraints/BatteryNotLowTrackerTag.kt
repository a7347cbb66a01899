/*
 * Holds a single prefixed log tag, created by Logger.tagWithPrefix on first access.
 */
package app.work.constraints

import androidx.work.Logger

object BatteryNotLowTrackerTag {
    val TAG: String = Logger.tagWithPrefix("BatteryNotLowTracker")
}
