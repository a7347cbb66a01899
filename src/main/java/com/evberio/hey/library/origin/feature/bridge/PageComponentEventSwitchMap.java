/*
 * Builds once, at class load, a table from each PageComponent.Event ordinal to a case number:
 * Change 1, Visibility 2, SubmitStart 3, SubmitEnd 4.
 */
package com.evberio.hey.library.origin.feature.bridge;

// Maps PageComponent.Event ordinals to switch case labels.
public abstract class PageComponentEventSwitchMap {
    public static final int[] $SwitchMap$com$basecamp$hey$library$origin$feature$bridge$PageComponent$Event;

    static {
        // Sized by the enum's count; any slot left unset stays 0, which matches none of the four
        // cases.
        int[] map = new int[PageComponent.Event.values().length];
        // If a constant is absent at run time, NoSuchFieldError is swallowed and its slot stays 0.
        try {
            map[PageComponent.Event.Change.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[PageComponent.Event.Visibility.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[PageComponent.Event.SubmitStart.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[PageComponent.Event.SubmitEnd.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$basecamp$hey$library$origin$feature$bridge$PageComponent$Event = map;
    }
}
