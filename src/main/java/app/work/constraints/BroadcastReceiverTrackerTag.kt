/*
 * Exposes one log tag string, prefixed through WorkManager's Logger.tagWithPrefix.
 */
package app.work.constraints

import androidx.work.Logger

object BroadcastReceiverTrackerTag {
    val TAG: String = Logger.tagWithPrefix("BrdcstRcvrCnstrntTrckr")
}
