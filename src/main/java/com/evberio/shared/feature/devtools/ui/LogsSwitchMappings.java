/*
 * Builds two lookup tables, indexed by enum ordinal and filled once when the class is initialised,
 * that map UiLogsState.LogLevel constants to the numbers 1 to 5 and UiLogsState.SearchTarget
 * constants to 1 to 3. Each constant gets a fixed number that does not depend on its ordinal, and
 * any slot the static block does not set keeps the array default of 0.
 */
package com.evberio.shared.feature.devtools.ui;

import devtools.ui.UiLogsState;

public abstract class LogsSwitchMappings {
    public static final int[] $SwitchMap$com$basecamp$shared$feature$devtools$model$UiLogsState$LogLevel;
    public static final int[] $SwitchMap$com$basecamp$shared$feature$devtools$model$UiLogsState$SearchTarget;

    static {
        // Sizing by values().length makes every ordinal a valid index however the constants are
        // ordered; for example, if Error had ordinal 0, levelMap[0] would hold 5.
        int[] levelMap = new int[UiLogsState.LogLevel.values().length];
        try {
            // Each store has its own try block, so a NoSuchFieldError for one missing constant
            // leaves only that slot at 0 and the later stores still run.
            levelMap[UiLogsState.LogLevel.Verbose.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            levelMap[UiLogsState.LogLevel.Debug.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            levelMap[UiLogsState.LogLevel.Info.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            levelMap[UiLogsState.LogLevel.Warning.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            levelMap[UiLogsState.LogLevel.Error.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$basecamp$shared$feature$devtools$model$UiLogsState$LogLevel = levelMap;
        // Same scheme for the second enum; TagAndMessage, Tag and Message get 1, 2 and 3 at their
        // ordinals.
        int[] targetMap = new int[UiLogsState.SearchTarget.values().length];
        try {
            targetMap[UiLogsState.SearchTarget.TagAndMessage.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            targetMap[UiLogsState.SearchTarget.Tag.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            targetMap[UiLogsState.SearchTarget.Message.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$basecamp$shared$feature$devtools$model$UiLogsState$SearchTarget = targetMap;
    }
}
