/*
 * Gives callers the ApiRenvoNixItemSerializer through its shared INSTANCE, without building a new
 * serializer.
 */
package app.renvonix.serializers;

import serialization.Serializer;

public final class AlphaSerializers {

    public final Serializer serializer() {
        ApiRenvoNixItemSerializer apiRenvoNixItemSerializer = ApiRenvoNixItemSerializer.INSTANCE;
        return apiRenvoNixItemSerializer;
    }
}
