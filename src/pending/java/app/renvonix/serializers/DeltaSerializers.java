/*
 * Gives callers the ApiSecondaryRenvoNixItemSerializer through its shared INSTANCE, without
 * building a new serializer.
 */
package app.renvonix.serializers;

import serialization.Serializer;

public final class DeltaSerializers {

    public final Serializer serializer() {
        ApiSecondaryRenvoNixItemSerializer apiSecondaryRenvoNixItemSerializer = ApiSecondaryRenvoNixItemSerializer.INSTANCE;
        return apiSecondaryRenvoNixItemSerializer;
    }
}
