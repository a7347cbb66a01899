/*
 * Static table from ConnectionState ordinals to case numbers, CONNECTING 1, CONNECTED 2 and
 * DISCONNECTED 3, so a switch can work on those numbers; unlisted ordinals stay 0.
 */
package com.evberio.hey.library.origin.feature.actioncable;

import com.evberio.shared.library.actioncable.connection.ConnectionState;

abstract public class ConnectionStateMapping {
    public static final int[] $SwitchMap$com$basecamp$shared$library$actioncable$connection$ConnectionState;

    static {
        int[] is = new int[ConnectionState.values().length];
        // Each entry has its own try, so a constant missing from the enum at runtime leaves its
        // slot 0 instead of failing class initialisation.
        try {
            is[ConnectionState.CONNECTING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ConnectionState.CONNECTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[ConnectionState.DISCONNECTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$basecamp$shared$library$actioncable$connection$ConnectionState = is;
    }
}
