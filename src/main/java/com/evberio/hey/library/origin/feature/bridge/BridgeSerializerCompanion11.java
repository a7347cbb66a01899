/*
 * Returns the shared SendLaterButtonSerializer instance and keeps no state of its own.
 */
package com.evberio.hey.library.origin.feature.bridge;

public final class BridgeSerializerCompanion11 {
    public final kotlinx.serialization.KSerializer serializer() {
        return SendLaterButtonSerializer.INSTANCE;
    }
}
