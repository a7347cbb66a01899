/*
 * Gives callers the ApiRenvoNixIconSerializer through its shared INSTANCE, without building a new
 * serializer.
 */
package app.renvonix.serializers;

import serialization.Serializer;

public final class BetaSerializers {

    public final Serializer serializer() {
        ApiRenvoNixIconSerializer apiRenvoNixIconSerializer = ApiRenvoNixIconSerializer.INSTANCE;
        return apiRenvoNixIconSerializer;
    }
}
