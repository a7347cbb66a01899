/*
 * Hands out the single ApiDeviceSerializer instance whenever a serializer is requested.
 */
package app.serializers;

import serialization.Serializer;

public final class ApiDeviceSerializers {

    public final Serializer serializer() {
        return ApiDeviceSerializer.INSTANCE;
    }
}
