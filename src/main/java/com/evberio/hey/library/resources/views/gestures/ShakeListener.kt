/*
 * Turns accelerometer readings into a callback fired after repeated strong movements. Count and
 * timestamp persist between readings, and nothing happens while listener is null.
 */
package com.evberio.hey.library.resources.views.gestures

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

import kotlin.math.sqrt

class ShakeListener : SensorEventListener {
    var listener: (() -> Unit)? = null
    private var lastShakeTime: Long = 0
    private var shakeCount: Int = 0

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) = Unit

    override fun onSensorChanged(event: SensorEvent) {
        listener?.let {
            val (x, y, z) = event.values
            val gX = x / SensorManager.GRAVITY_EARTH
            val gY = y / SensorManager.GRAVITY_EARTH
            val gZ = z / SensorManager.GRAVITY_EARTH
            // Magnitude in units of gravity: a device at rest reads about 1, while x, y and z all
            // at 15 m/s² give about 2.65 and count as a shake.
            val gForce = sqrt(gX * gX + gY * gY + gZ * gZ)
            if (gForce > SHAKE_THRESHOLD) {
                val now = System.currentTimeMillis()
                // Readings within 250 ms of the last counted one are dropped without updating
                // lastShakeTime, so one long jolt counts once.
                if (lastShakeTime + SHAKE_DEBOUNCE_MS > now) {
                    return
                }
                // Counted shakes at 0 ms and 300 ms fire, but at 0 ms and 2500 ms the second
                // restarts the count at 1.
                if (lastShakeTime + SHAKE_COUNT_RESET_MS < now) {
                    shakeCount = 0
                }
                lastShakeTime = now
                shakeCount++
                if (shakeCount >= SHAKE_COUNT) {
                    shakeCount = 0
                    it.invoke()
                }
            }
        }
    }

    private companion object {
        const val SHAKE_THRESHOLD = 2.5f
        const val SHAKE_DEBOUNCE_MS = 250L
        const val SHAKE_COUNT_RESET_MS = 2000L
        const val SHAKE_COUNT = 2
    }
}
