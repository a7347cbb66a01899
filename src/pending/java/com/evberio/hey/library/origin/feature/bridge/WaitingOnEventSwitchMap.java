/*
 * Maps WaitingOnComponent$Event ordinals to case numbers. Display alone becomes 1, and every other
 * slot stays 0, which the switch treats as default.
 */
package com.evberio.hey.library.origin.feature.bridge;

// Maps event ordinals to switch case indices.
public abstract class WaitingOnEventSwitchMap {
    public static final int[] $SwitchMap$com$basecamp$hey$library$origin$feature$bridge$WaitingOnComponent$Event;

    static {
        int[] map = new int[WaitingOnComponent$Event.values().length];
        try {
            map[WaitingOnComponent$Event.Display.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$basecamp$hey$library$origin$feature$bridge$WaitingOnComponent$Event = map;
    }
}
