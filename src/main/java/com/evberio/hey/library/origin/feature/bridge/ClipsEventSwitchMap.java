/*
 * Maps ClipsComponentEvent ordinals to case numbers, Display to 1 and Hide to 2. Every other slot
 * keeps the array default of 0, which selects the default branch.
 */
package com.evberio.hey.library.origin.feature.bridge;

// Maps event ordinals to switch case indices.
public abstract class ClipsEventSwitchMap {
    public static final int[] $SwitchMap$com$basecamp$hey$library$origin$feature$bridge$ClipsComponent$Event;

    static {
        int[] map = new int[ClipsComponentEvent.values().length];
        try {
            map[ClipsComponentEvent.Display.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ClipsComponentEvent.Hide.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$basecamp$hey$library$origin$feature$bridge$ClipsComponent$Event = map;
    }
}
