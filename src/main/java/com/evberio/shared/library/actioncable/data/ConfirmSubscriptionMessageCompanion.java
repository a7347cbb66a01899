/*
 * Supplies the serializer by delegating to ConfirmSubscriptionMessage's own Companion object.
 */
package com.evberio.shared.library.actioncable.data;

public final class ConfirmSubscriptionMessageCompanion {
    public final kotlinx.serialization.KSerializer<ConfirmSubscriptionMessage> serializer() {
        return ConfirmSubscriptionMessage.Companion.serializer();
    }
}
