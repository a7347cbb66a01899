// Stand-in for the maker's web-navigation library, its web-bridge part (not used here): a small
// working replacement with only the members that the app calls.
package dev.fenlario.strada

/** Bridge-wide settings. */
object Strada {
    val config: StradaConfig = StradaConfig()

    /** The user-agent part that tells the page which bridge components the app has. */
    @JvmStatic
    fun userAgentSubstring(componentFactories: List<BridgeComponentFactory<*, *>>): String =
        "bridge-components: [" + componentFactories.joinToString(" ") { it.name } + "]"
}

class StradaConfig internal constructor() {
    /** Reads and writes the JSON of messages; the app sets it before the first message. */
    var jsonConverter: StradaJsonConverter? = null

    /** When on, the bridge writes what it does to logcat under the tag "Strada". */
    var debugLoggingEnabled: Boolean = false
}

internal fun logBridgeEvent(event: String, detail: Any?) {
    if (Strada.config.debugLoggingEnabled) android.util.Log.d("Strada", "$event: $detail")
}
