/*
 * Builds a table from AutodraftComponentEvent ordinals to case numbers (Connect 1, Save 2,
 * SaveLocal 3, Notice 4) so an event switch can branch on an int.
 */
package com.evberio.hey.library.origin.feature.bridge;

// Maps event ordinals to switch case indices.
public abstract class AutodraftEventSwitchMap {
    public static final int[] $SwitchMap$com$basecamp$hey$library$origin$feature$bridge$AutodraftComponent$Event;

    static {
        // The table is sized by values().length. An event that is not listed keeps 0 and falls to
        // default. So does a listed constant that is missing at run time, because its
        // NoSuchFieldError is caught.
        int[] map = new int[AutodraftComponentEvent.values().length];
        try {
            map[AutodraftComponentEvent.Connect.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[AutodraftComponentEvent.Save.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[AutodraftComponentEvent.SaveLocal.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[AutodraftComponentEvent.Notice.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$basecamp$hey$library$origin$feature$bridge$AutodraftComponent$Event = map;
    }
}
