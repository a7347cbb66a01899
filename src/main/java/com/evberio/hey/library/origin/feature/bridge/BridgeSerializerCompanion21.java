/*
 * Returns the shared CancelMessageDataSerializer instance and keeps no state of its own.
 */
package com.evberio.hey.library.origin.feature.bridge;

public final class BridgeSerializerCompanion21 {
    public final kotlinx.serialization.KSerializer serializer() {
        return CancelMessageDataSerializer.INSTANCE;
    }
}
