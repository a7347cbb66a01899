/*
 * Table from CustomDialogComponent.Event ordinals to case numbers: Display maps to 1 and every
 * other ordinal to 0. A NoSuchFieldError when Display is absent is swallowed, leaving the table
 * all zeros.
 */
package com.evberio.heyshared.library.bridgecomponents.components;

public abstract class CustomDialogEventMapping {
    public static final int[] $SwitchMap$com$basecamp$heyshared$library$bridgecomponents$components$CustomDialogComponent$Event;

    static {
        int[] ordinals = new int[CustomDialogComponent.Event.values().length];
        try {
            ordinals[CustomDialogComponent.Event.Display.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$basecamp$heyshared$library$bridgecomponents$components$CustomDialogComponent$Event = ordinals;
    }
}
