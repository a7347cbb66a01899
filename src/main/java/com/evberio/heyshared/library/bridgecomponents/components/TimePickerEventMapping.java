/*
 * Table from TimePickerComponent.Event ordinals to case numbers: Display maps to 1 and every other
 * ordinal to 0. A NoSuchFieldError when Display is absent is swallowed, leaving all zeros.
 */
package com.evberio.heyshared.library.bridgecomponents.components;

public abstract class TimePickerEventMapping {
    public static final int[] $SwitchMap$com$basecamp$heyshared$library$bridgecomponents$components$TimePickerComponent$Event;

    static {
        int[] ordinals = new int[TimePickerComponent.Event.values().length];
        try {
            ordinals[TimePickerComponent.Event.Display.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$basecamp$heyshared$library$bridgecomponents$components$TimePickerComponent$Event = ordinals;
    }
}
