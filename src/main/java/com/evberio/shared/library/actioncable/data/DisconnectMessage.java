/*
 * Singleton server message for a disconnect. It is serialized through a lazily built
 * ObjectSerializer named disconnect that always yields INSTANCE.
 */
package com.evberio.shared.library.actioncable.data;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.ObjectSerializer;

@Serializable
public final class DisconnectMessage implements ServerMessage {
    public static final DisconnectMessage INSTANCE = new DisconnectMessage();
    /**
     * In PUBLICATION mode, threads that race may each build a serializer, but getValue only ever
     * returns the first one stored.
     */
    public static final Object lazySerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> new ObjectSerializer<>("disconnect", INSTANCE));

    public final KSerializer<DisconnectMessage> serializer() {
        return (KSerializer<DisconnectMessage>) ((Lazy<?>) lazySerializer).getValue();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof DisconnectMessage) && true;
    }

    @Override
    public final int hashCode() {
        // The hash is a constant, which matches equals treating every instance as equal.
        return -755036645;
    }

    @Override
    public final String toString() {
        return "DisconnectMessage";
    }
}
