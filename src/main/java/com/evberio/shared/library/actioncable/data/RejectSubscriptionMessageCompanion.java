/*
 * Supplies the RejectSubscriptionMessage serializer by delegating to that class's Companion
 * object.
 */
package com.evberio.shared.library.actioncable.data;

public final class RejectSubscriptionMessageCompanion {

    public final kotlinx.serialization.KSerializer<RejectSubscriptionMessage> serializer() {
        return RejectSubscriptionMessage.Companion.serializer();
    }
}
