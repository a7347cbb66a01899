/*
 * Maps OverflowMenuComponent.Event ordinals to case numbers. Only CONNECT gets 1, so every other
 * event reads 0 and takes the switch's default branch.
 */
package com.evberio.hey.library.origin.feature.bridge;

// Maps event ordinals to switch case indices.
public abstract class OverflowMenuEventSwitchMap {
    public static final int[] $SwitchMap$com$basecamp$hey$library$origin$feature$bridge$OverflowMenuComponent$Event;

    static {
        int[] map = new int[OverflowMenuComponent.Event.values().length];
        try {
            map[OverflowMenuComponent.Event.CONNECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$basecamp$hey$library$origin$feature$bridge$OverflowMenuComponent$Event = map;
    }
}
