/*
 * Builds a table from each ActionBarComponentEvent ordinal to a small case number, Connect to 1
 * and Update to 2, so a switch over that enum can branch on a plain int.
 */
package com.evberio.hey.library.origin.feature.bridge;

// Maps event ordinals to switch case indices.
public abstract class ActionBarEventSwitchMap {
    public static final int[] $SwitchMap$com$basecamp$hey$library$origin$feature$bridge$ActionBarComponent$Event;

    static {
        int[] map = new int[ActionBarComponentEvent.values().length];
        try {
            map[ActionBarComponentEvent.Connect.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ActionBarComponentEvent.Update.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$basecamp$hey$library$origin$feature$bridge$ActionBarComponent$Event = map;
    }
}
