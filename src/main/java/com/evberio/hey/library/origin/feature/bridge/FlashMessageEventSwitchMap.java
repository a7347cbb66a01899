package com.evberio.hey.library.origin.feature.bridge;

// Maps event ordinals to switch case indices.
public abstract class FlashMessageEventSwitchMap {
    public static final int[] $SwitchMap$com$basecamp$hey$library$origin$feature$bridge$FlashMessageComponent$Event;

    static {
        // Only Show (the "connect" event) is mapped, so every other ordinal stays 0 and reaches default.
        int[] map = new int[FlashMessageComponent.Event.values().length];
        try {
            // A missing constant raises NoSuchFieldError, which is swallowed. Its slot keeps 0.
            map[FlashMessageComponent.Event.Show.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$basecamp$hey$library$origin$feature$bridge$FlashMessageComponent$Event = map;
    }
}
