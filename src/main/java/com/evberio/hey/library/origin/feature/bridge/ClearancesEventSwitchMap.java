/*
 * Maps ClearancesComponentEvent ordinals to case numbers, Connect to 1 and Disconnect to 2, for an
 * int-based switch; unlisted ordinals stay 0.
 */
package com.evberio.hey.library.origin.feature.bridge;

// Maps event ordinals to switch case indices.
public abstract class ClearancesEventSwitchMap {
    public static final int[] $SwitchMap$com$basecamp$hey$library$origin$feature$bridge$ClearancesComponent$Event;

    static {
        int[] map = new int[ClearancesComponentEvent.values().length];
        // Each entry sits in its own try, so one missing constant still leaves the other entry
        // set.
        try {
            map[ClearancesComponentEvent.Connect.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ClearancesComponentEvent.Disconnect.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$basecamp$hey$library$origin$feature$bridge$ClearancesComponent$Event = map;
    }
}
