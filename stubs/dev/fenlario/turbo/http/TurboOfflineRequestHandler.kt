// Stand-in for the maker's web-navigation library (not used here): a small working replacement
// with only the members that the app calls.
package dev.fenlario.turbo.http

import android.webkit.WebResourceResponse

/** Whether a location's requests are answered by the app's offline handler ("app") or not at all ("none"). */
enum class TurboOfflineCacheStrategy {
    APP,
    NONE,
}

/** Answers a session's page requests from the app's own cache, and is handed fresh responses to store. */
interface TurboOfflineRequestHandler {
    fun getCacheStrategy(url: String): TurboOfflineCacheStrategy
    fun getCachedResponseHeaders(url: String): Map<String, String>?
    fun getCachedResponse(url: String, allowCanonical: Boolean = false): WebResourceResponse?
    fun getCachedSnapshot(url: String): WebResourceResponse?
    /** Stores a response fetched from the network; returns the response to give the page (null: the given one). */
    fun cacheResponse(url: String, response: WebResourceResponse): WebResourceResponse?
}
