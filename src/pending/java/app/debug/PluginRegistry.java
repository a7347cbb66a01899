package app.debug;

import io.ktor.client.plugins.api.c_2;

/** Holds a default plugin configuration and a replaceable plugin slot. */
public abstract class PluginRegistry {

    public static final c_2 DEFAULT_CONFIG = new c_2(null, 10, null, null);
    /**
     * Starts null and can be reassigned; DEFAULT_CONFIG never changes.
     */
    public static c_2 plugin;

    public static final void boxLong(long value) {
        new Long(value);
    }
}
