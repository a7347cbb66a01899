// Stand-in for the maker's web-navigation library, its web-bridge part (not used here): a small
// working replacement with only the members that the app calls.
package dev.fenlario.strada

/** A screen whose page talks to bridge components. */
interface BridgeDestination {
    /** Whether the page in the WebView is loaded, so the bridge can be loaded into it. */
    fun bridgeWebViewIsReady(): Boolean
}
