package com.evberio.shared.feature.devtools.data

import kotlinx.coroutines.flow.Flow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The dev tools' switches that the rest of the app reads, kept in the dev tools' own store.
 * It is built with no arguments and takes that store from Koin.
 */
class DevToolsSettingsStore : KoinComponent {
    private val preferences: DevToolsPreferences by inject()

    /** Whether the web views show their pages' JavaScript errors; off until it is stored as on. */
    fun showJavascriptErrors(): Flow<Boolean> = preferences.readObject(SHOW_JAVASCRIPT_ERRORS_KEY, false)

    companion object {
        const val SHOW_JAVASCRIPT_ERRORS_KEY = "dev_tool_show_javascript_errors"
    }
}
