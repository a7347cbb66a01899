package com.evberio.shared.library.actioncable.data;

import com.evberio.hey.library.origin.feature.bridge.MainHandlerProvider;

import kotlin.LazyThreadSafetyMode;

/**
 * Singleton message with no fields. Any two instances are equal, so hashCode returns one fixed
 * constant.
 */
@yg.f_2
public final class DisconnectMessage implements ServerMessage {
    public static final DisconnectMessage INSTANCE = new DisconnectMessage();
    /**
     * Created lazily. With PUBLICATION mode, racing first calls may build several, but all callers
     * see one.
     */
    public static final Object lazySerializer = kotlin.a_2.a(LazyThreadSafetyMode.PUBLICATION, new MainHandlerProvider(9));

    public final yg.a_2 serializer() {
        return (yg.a_2) ((ce.g_2) lazySerializer).getValue();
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
        return -755036645;
    }

    @Override
    public final String toString() {
        return "DisconnectMessage";
    }
}
