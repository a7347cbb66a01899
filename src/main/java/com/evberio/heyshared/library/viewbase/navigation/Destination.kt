package com.evberio.heyshared.library.viewbase.navigation

/**
 * Holds no state or members of its own; it only scopes RouteCommand.
 */
class Destination {

    /**
     * Exactly one command applies per value; STOP is the only one that blocks navigation.
     */
    enum class RouteCommand {
        /** Navigate to a destination in the app */
        NAVIGATE,

        /** Navigate to a mailto destination */
        NAVIGATE_MAILTO,

        /** Open a URL in a Custom Tab */
        OPEN_CUSTOM_TAB,

        /** Open a URL in a browser */
        OPEN_BROWSER,

        /** Open a calendar app */
        OPEN_CALENDAR_APP,

        /** Open an email app */
        OPEN_EMAIL_APP,

        /** Don't allow this navigation */
        STOP,
    }

}
