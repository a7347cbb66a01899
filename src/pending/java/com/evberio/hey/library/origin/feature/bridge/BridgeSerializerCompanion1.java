/*
 * Returns the shared NoticeMessageDataSerializer instance and keeps no state of its own.
 */
package com.evberio.hey.library.origin.feature.bridge;

public final class BridgeSerializerCompanion1 {
    public final yg.a_2 serializer() {
        return NoticeMessageDataSerializer.INSTANCE;
    }
}
