/*
 * Supplies a single log tag built with Logger.tagWithPrefix for shared use.
 */
package app.work.constraints

import androidx.work.Logger

object ConstraintTrackerTag {
    val TAG: String = Logger.tagWithPrefix("ConstraintTracker")
}
