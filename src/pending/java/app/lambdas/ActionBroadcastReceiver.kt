/*
 * Serves several broadcast uses, picked by kind, with target cast to whatever that kind needs.
 * Kind 0 runs a callback once on a download-complete broadcast and then unregisters the receiver.
 * Kind 1 forwards battery and storage broadcasts to a BroadcastConstraintTracker, whose own type
 * decides which actions count and which boolean state each sets. Any other kind calls o() on the
 * target. Each tracker branch logs the action under its own tag before mapping it.
 */
package app.lambdas

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager

import androidx.work.u_2

import app.work.constraints.BatteryChargingTrackerTag
import app.work.constraints.BatteryNotLowTrackerTag
import app.work.constraints.BroadcastConstraintTracker
import app.work.constraints.StorageNotLowTrackerTag

/** Broadcast receiver whose handling is chosen by [kind]. */
internal class ActionBroadcastReceiver(val target: Any, val kind: Int) : BroadcastReceiver() {

    /**
     * Fixes kind 0, so a lambda passed here is only ever treated as a download-complete callback.
     */
    constructor(onDownloadComplete: () -> Unit) : this(onDownloadComplete, 0)

    override fun onReceive(context: Context, intent: Intent) {
        when (kind) {
            0 -> {
                // Other actions are ignored and the receiver stays registered.
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == intent.action) {
                    (target as () -> Unit).invoke()
                    // Unregistering after the first matching broadcast makes the callback run at
                    // most once per registration.
                    context.unregisterReceiver(this)
                }
            }
            1 -> {
                val tracker = target as BroadcastConstraintTracker
                // The tracker's type picks the action set: 0 handles power and charging, 1 handles
                // battery level, and any other value handles device storage.
                when (tracker.type) {
                    0 -> {
                        // A broadcast without an action returns before anything is logged.
                        val action = intent.action ?: return
                        u_2.d().a(BatteryChargingTrackerTag.TAG, "Received $action")

                        when (action) {
                            // Power-connection and charging-status actions feed the same state, so
                            // both ACTION_POWER_DISCONNECTED and ACTION_DISCHARGING set it to
                            // false.
                            Intent.ACTION_POWER_CONNECTED -> {
                                tracker.setState(true)
                            }
                            Intent.ACTION_POWER_DISCONNECTED -> {
                                tracker.setState(false)
                            }
                            BatteryManager.ACTION_CHARGING -> {
                                tracker.setState(true)
                            }
                            BatteryManager.ACTION_DISCHARGING -> {
                                tracker.setState(false)
                            }
                        }
                    }
                    1 -> {
                        intent.action ?: return
                        u_2.d().a(BatteryNotLowTrackerTag.TAG, "Received " + intent.action)

                        // Actions outside this pair are logged but leave the state unchanged.
                        when (intent.action) {
                            Intent.ACTION_BATTERY_LOW -> {
                                tracker.setState(false)
                            }
                            Intent.ACTION_BATTERY_OKAY -> {
                                tracker.setState(true)
                            }
                        }
                    }
                    else -> {
                        intent.action ?: return
                        u_2.d().a(StorageNotLowTrackerTag.TAG, "Received " + intent.action)

                        when (intent.action) {
                            // Low storage sets the state to false and storage OK sets it to true.
                            Intent.ACTION_DEVICE_STORAGE_LOW -> {
                                tracker.setState(false)
                            }
                            Intent.ACTION_DEVICE_STORAGE_OK -> {
                                tracker.setState(true)
                            }
                        }
                    }
                }
            }
            else -> {
                (target as androidx.appcompat.view.menu.d_2).o()
            }
        }
    }
}
