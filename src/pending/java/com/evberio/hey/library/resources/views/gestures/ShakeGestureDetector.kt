package com.evberio.hey.library.resources.views.gestures

import android.hardware.Sensor
import android.hardware.SensorManager

import com.evberio.hey.library.origin.feature.search.SearchLambdaDispatcher

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Used for detecting a shake gesture, e.g. shaking the phone twice in quick succession
 */
class ShakeGestureDetector {
    private val shakeState = ShakeListener()
    private var sensorManager: SensorManager? = null
    private var accelerometer: Sensor? = null

    /**
     * Each collection reassigns the shared listener, so only the latest collector receives shakes.
     */
    val shakeFlow: Flow<Unit>
        get() = callbackFlow {
            shakeState.listener = SearchLambdaDispatcher(this, 1)
            // Registration is skipped when either sensorManager or accelerometer is null.
            accelerometer?.let { sensorManager?.registerListener(shakeState, it, SensorManager.SENSOR_DELAY_UI) }

            val onClose = SearchLambdaDispatcher(this@ShakeGestureDetector, 2)

            // Suspends until the collector cancels, then runs onClose.
            awaitClose { onClose.invoke() }
        }
}
