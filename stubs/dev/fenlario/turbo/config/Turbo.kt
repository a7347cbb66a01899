// Stand-in for the maker's web-navigation library (not used here): a small working replacement
// with only the members that the app calls.
package dev.fenlario.turbo.config

import android.util.Log

/** Library-wide settings. */
object Turbo {
    @JvmStatic
    val config: TurboConfig = TurboConfig()
}

class TurboConfig internal constructor() {
    /** When on, sessions and navigators write what they do to logcat under the tag "Turbo". */
    var debugLoggingEnabled: Boolean = false
}

internal fun logEvent(event: String, vararg details: Pair<String, Any?>) {
    if (!Turbo.config.debugLoggingEnabled) return
    val text = details.joinToString(", ") { "${it.first}: ${it.second}" }
    Log.d("Turbo", "$event [$text]")
}
