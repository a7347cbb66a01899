/*
 * Returns a DevicePerformanceClient for a Context or an Activity, each overload building it with
 * zze.
 */
package com.google.android.gms.deviceperformance

import android.app.Activity
import android.content.Context
import com.google.android.gms.deviceperformance.internal.zze

object DevicePerformance {
    fun getClient(context: Context): DevicePerformanceClient = zze(context)
    fun getClient(activity: Activity): DevicePerformanceClient = zze(activity)
}
