/*
 * Builds, once at class load, a table from each route command's ordinal to a case number from 1 to
 * 7, which a switch can read in place of the enum itself.
 */
package app.navigation.maps;

import com.evberio.heyshared.library.viewbase.navigation.Destination;

// Maps each route command to the case index used by switch statements.
public abstract class RouteCommandSwitchMap {
    public static final int[] $SwitchMap$com$basecamp$heyshared$library$viewbase$navigation$Destination$RouteCommand;

    static {
        // The table is sized to the enum's current constant count, so every ordinal fits. A slot
        // left unset stays 0, which matches no case.
        int[] indices = new int[Destination.RouteCommand.values().length];
        // Each assignment has its own try. A constant missing from the loaded enum raises
        // NoSuchFieldError, which is swallowed here, so that slot stays 0 and later constants
        // still get their numbers.
        try {
            indices[Destination.RouteCommand.NAVIGATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            indices[Destination.RouteCommand.NAVIGATE_MAILTO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            indices[Destination.RouteCommand.OPEN_CALENDAR_APP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            indices[Destination.RouteCommand.OPEN_EMAIL_APP.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            indices[Destination.RouteCommand.OPEN_BROWSER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            indices[Destination.RouteCommand.OPEN_CUSTOM_TAB.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            indices[Destination.RouteCommand.STOP.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$basecamp$heyshared$library$viewbase$navigation$Destination$RouteCommand = indices;
    }
}
