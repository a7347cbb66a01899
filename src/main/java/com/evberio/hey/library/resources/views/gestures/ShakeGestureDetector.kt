package com.evberio.hey.library.resources.views.gestures

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Used for detecting a shake gesture, e.g. shaking the phone twice in quick succession
 */
class ShakeGestureDetector(context: Context) {
    private val shakeState = ShakeListener()
    // Either may be null (no sensor service, or no accelerometer): then no shake is ever reported.
    private val sensorManager: SensorManager? = context.getSystemService(SensorManager::class.java)
    private val accelerometer: Sensor? = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

    /**
     * Each collection reassigns the shared listener, so only the latest collector receives shakes.
     */
    val shakeFlow: Flow<Unit>
        get() = callbackFlow {
            shakeState.listener = { trySend(Unit) }
            // Registration is skipped when either sensorManager or accelerometer is null.
            accelerometer?.let { sensorManager?.registerListener(shakeState, it, SensorManager.SENSOR_DELAY_UI) }

            // Suspends until the collector cancels, then stops listening.
            awaitClose { sensorManager?.unregisterListener(shakeState) }
        }
}
