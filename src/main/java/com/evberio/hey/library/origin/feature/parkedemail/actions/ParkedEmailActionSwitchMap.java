/*
 * Fills a table from ParkedEmailActionType ordinals to case numbers once, when the class loads:
 * DELETE maps to 1, KEEP to 2, and any other ordinal stays 0.
 */
package com.evberio.hey.library.origin.feature.parkedemail.actions;

public abstract class ParkedEmailActionSwitchMap {
    public static final int[] $SwitchMap$com$basecamp$hey$library$origin$feature$parkedemail$actions$ParkedEmailActionType;

    static {
        int[] map = new int[ParkedEmailActionType.values().length];
        // Catching NoSuchFieldError lets the table still build if a constant is missing at run
        // time.
        try {
            map[ParkedEmailActionType.DELETE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ParkedEmailActionType.KEEP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$basecamp$hey$library$origin$feature$parkedemail$actions$ParkedEmailActionType = map;
    }
}
