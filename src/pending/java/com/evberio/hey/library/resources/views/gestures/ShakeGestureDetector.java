/*
 * Looks up the sensor manager and its default accelerometer once, at construction, and gives this
 * detector to a new ShakeGestureDetector$getShakeFlow$1 on each getShakeFlow call.
 */
package com.evberio.hey.library.resources.views.gestures;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import contexts.ContextServices;
import kotlinx.coroutines.flow.h_2;

public final class ShakeGestureDetector {

    public final Sensor accelerometer;

    public final ShakeListener shakeState;

    public final SensorManager sensorManager;

    public ShakeGestureDetector(Context context) {
        super();

        shakeState = new ShakeListener();
        Object object = ContextServices.getSystemService(context, SensorManager.class);
        // Both fields may be null: no sensor manager gives a null accelerometer, and
        // getDefaultSensor returns null on devices without one.
        this.sensorManager = (SensorManager) object;
        // Sensor type 1 is the accelerometer.
        this.accelerometer = sensorManager != null ? sensorManager.getDefaultSensor(1) : null;
    }

    public final kotlinx.coroutines.flow.b_2 getShakeFlow() {
        return h_2.g(new ShakeGestureDetector$getShakeFlow$1(this, null));
    }
}
