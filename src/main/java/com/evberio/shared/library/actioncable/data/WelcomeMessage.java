/*
 * Singleton welcome message from the server. Serialization goes through an ObjectSerializer named
 * welcome that decodes to INSTANCE and is built lazily on the first serializer call.
 */
package com.evberio.shared.library.actioncable.data;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.ObjectSerializer;

@Serializable
public final class WelcomeMessage implements ServerMessage {
    public static final WelcomeMessage INSTANCE = new WelcomeMessage();
    /**
     * Under PUBLICATION, concurrent first calls may each create a serializer; only the first one
     * stored is returned.
     */
    public static final Object lazySerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> new ObjectSerializer<>("welcome", INSTANCE));

    public final KSerializer<WelcomeMessage> serializer() {
        return (KSerializer<WelcomeMessage>) ((Lazy<?>) lazySerializer).getValue();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof WelcomeMessage) && true;
    }

    @Override
    public final int hashCode() {
        // The fixed hash matches equals, which counts every WelcomeMessage as equal.
        return -1571129867;
    }

    @Override
    public final String toString() {
        return "WelcomeMessage";
    }
}
