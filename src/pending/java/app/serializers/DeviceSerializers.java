/*
 * Returns the ApiDeviceResponseSerializer singleton as this holder's serializer.
 */
package app.serializers;

import serialization.Serializer;

public final class DeviceSerializers {

    public final Serializer serializer() {
        return ApiDeviceResponseSerializer.INSTANCE;
    }
}
