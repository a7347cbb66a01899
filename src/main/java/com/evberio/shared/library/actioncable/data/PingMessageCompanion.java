/*
 * Forwards to PingMessage.Companion to supply the PingMessage serializer.
 */
package com.evberio.shared.library.actioncable.data;

public final class PingMessageCompanion {

    public final kotlinx.serialization.KSerializer<PingMessage> serializer() {
        return PingMessage.Companion.serializer();
    }
}
