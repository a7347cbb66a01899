/*
 * Maps MenuComponent$Event ordinals to case numbers. Only Display is set to 1, so all other events
 * read 0 and go to default.
 */
package com.evberio.hey.library.origin.feature.bridge;

// Maps event ordinals to switch case indices.
public abstract class MenuEventSwitchMap {
    public static final int[] $SwitchMap$com$basecamp$hey$library$origin$feature$bridge$MenuComponent$Event;

    static {
        int[] map = new int[MenuComponent$Event.values().length];
        try {
            map[MenuComponent$Event.Display.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$basecamp$hey$library$origin$feature$bridge$MenuComponent$Event = map;
    }
}
