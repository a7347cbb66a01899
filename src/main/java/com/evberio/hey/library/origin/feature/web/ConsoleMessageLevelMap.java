/*
 * Maps WebView console message levels to switch case numbers: ERROR maps to 1, WARNING maps to 2,
 * and every other level maps to 0.
 */
package com.evberio.hey.library.origin.feature.web;

import android.webkit.ConsoleMessage;

public abstract class ConsoleMessageLevelMap {

    public static final int[] $SwitchMap$android$webkit$ConsoleMessage$MessageLevel;

    static {
        // The array is sized from the runtime enum, so every ordinal has a slot; any level left
        // unset keeps the default value 0.
        int[] levels = new int[ConsoleMessage.MessageLevel.values().length];
        try {
            levels[ConsoleMessage.MessageLevel.ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // constant missing at runtime; leave unmapped
        }
        try {
            levels[ConsoleMessage.MessageLevel.WARNING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            // constant missing at runtime; leave unmapped
        }
        $SwitchMap$android$webkit$ConsoleMessage$MessageLevel = levels;
    }
}
