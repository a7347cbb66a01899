/*
 * Serves AppType's serializer from a cached delegate on the enum and casts it to Serializer on
 * each call.
 */
package app.serializers;

import com.evberio.heyshared.library.models.device.api.AppType;

import serialization.Serializer;

public final class AppTypeSerializers {

    public final Serializer serializer() {
        return (Serializer) AppType.$cachedSerializer$delegate.getValue();
    }
}
