/*
 * Builds an ordinal-indexed table where ANDROID_SYSTEM maps to 1, CHROME to 2, and any other slot
 * stays 0.
 */
package com.evberio.hey.library.origin.helpers;

/** Ordinal lookup table for switching over WebViewType. */
public abstract class WebViewTypeMapping {
    public static final int[] $SwitchMap$com$basecamp$hey$library$origin$helpers$WebViewType;

    static {
        int[] mapping = new int[WebViewType.values().length];
        // A constant missing at run time leaves its slot 0 rather than failing static setup.
        try {
            mapping[WebViewType.ANDROID_SYSTEM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[WebViewType.CHROME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$basecamp$hey$library$origin$helpers$WebViewType = mapping;
    }
}
