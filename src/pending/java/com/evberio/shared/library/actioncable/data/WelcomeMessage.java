package com.evberio.shared.library.actioncable.data;

import com.evberio.hey.library.origin.feature.bridge.MainHandlerProvider;

import kotlin.LazyThreadSafetyMode;

/**
 * Singleton message with no fields. Every instance is equal to every other, so hashCode is a fixed
 * constant.
 */
@yg.f_2
public final class WelcomeMessage implements ServerMessage {
    public static final WelcomeMessage INSTANCE = new WelcomeMessage();
    /**
     * Built on first use. Under PUBLICATION, concurrent first calls may each build one, but only
     * one value is kept.
     */
    public static final Object lazySerializer = kotlin.a_2.a(LazyThreadSafetyMode.PUBLICATION, new MainHandlerProvider(10));

    public final yg.a_2 serializer() {
        return (yg.a_2) ((ce.g_2) lazySerializer).getValue();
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
        return -1571129867;
    }

    @Override
    public final String toString() {
        return "WelcomeMessage";
    }
}
