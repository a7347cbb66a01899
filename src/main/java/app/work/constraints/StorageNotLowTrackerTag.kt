/*
 * Keeps one prefixed log tag, computed once via Logger.tagWithPrefix.
 */
package app.work.constraints

import androidx.work.Logger

object StorageNotLowTrackerTag {
    val TAG: String = Logger.tagWithPrefix("StorageNotLowTracker")
}
