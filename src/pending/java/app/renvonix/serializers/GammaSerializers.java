/*
 * Gives callers the GammaSerializer through its shared INSTANCE, without building a new
 * serializer.
 */
package app.renvonix.serializers;

import serialization.Serializer;

public final class GammaSerializers {

    public final Serializer serializer() {
        GammaSerializer gammaSerializer = GammaSerializer.INSTANCE;
        return gammaSerializer;
    }
}
