/*
 * Stores the dev tools on/off flag, whether the intro should show, and the panel's x/y position in
 * DevToolsPreferences under fixed keys, while observe reads any key back with a fallback default.
 */
package com.evberio.shared.feature.devtools.data

/**
 * Repository for managing dev tools usage
 */
class DevToolsUiFlowRepository(
    val store: DevToolsPreferences,
) {
    /** The value stored under [key], or [default], on every change. */
    inline fun <reified T> observe(key: String, default: T) = store.readObject(key, default)

    /**
     * Disabling also resets the intro flag to true. Enabling leaves that flag as it is.
     */
    suspend fun enable(enabled: Boolean) {
        store.saveObject(DEV_TOOLS_ENABLED_KEY, enabled)
        if (!enabled) {
            store.saveObject(DEV_TOOLS_SHOW_INTRO_KEY, true)
        }
    }

    suspend fun notifyIntroShown() {
        store.saveObject(DEV_TOOLS_SHOW_INTRO_KEY, false)
    }

    suspend fun storePanelPosition(
        x: Int,
        y: Int,
    ) {
        // Saved as a Pair, for example (120, 40), so reading it back through observe needs a Pair
        // default of matching type.
        store.saveObject(DEV_TOOL_POSITION_KEY, x to y)
    }

    companion object {
        const val DEV_TOOLS_ENABLED_KEY = "dev_tools_enabled"
        const val DEV_TOOLS_SHOW_INTRO_KEY = "dev_tools_show_intro"
        const val DEV_TOOL_POSITION_KEY = "dev_tools_panel_position"
    }
}
