/*
 * A Timezone variant with no state, exposed as one shared instance created when the class loads.
 */
package com.evberio.hey.library.origin.feature.timezone;

public final class DefaultTimezone extends Timezone {

    public static final DefaultTimezone instance;
    static {
        DefaultTimezone defaultTimezone = new DefaultTimezone();
        instance = defaultTimezone;
    }

    public DefaultTimezone() {
    }
}
