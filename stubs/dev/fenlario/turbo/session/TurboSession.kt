// Stand-in for the maker's web-navigation library (not used here): a small working replacement
// with only the members that the app calls.
package dev.fenlario.turbo.session

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import androidx.appcompat.app.AppCompatActivity
import dev.fenlario.core.turbo.session.Session
import dev.fenlario.navigation.fragments.FenlarioWebFragmentDelegate
import dev.fenlario.turbo.config.TurboPathConfiguration
import dev.fenlario.turbo.http.TurboHttpClient
import dev.fenlario.turbo.http.TurboOfflineCacheStrategy
import dev.fenlario.turbo.http.TurboOfflineRequestHandler
import dev.fenlario.turbo.nav.TurboNavDestination
import dev.fenlario.turbo.views.TurboWebView
import java.io.IOException

/**
 * The session of one nav host: its WebView, its path configuration, and an optional offline
 * handler that answers page requests from a cache.
 */
class TurboSession(
    sessionName: String,
    activity: AppCompatActivity,
    webView: TurboWebView,
) : Session(sessionName, activity, webView) {

    override val webView: TurboWebView
        get() = super.webView as TurboWebView

    val pathConfiguration: TurboPathConfiguration = TurboPathConfiguration(activity)

    /** Answers requests whose path has "cache_strategy": "app"; null lets every request go to the network. */
    var offlineRequestHandler: TurboOfflineRequestHandler? = null

    /** Whether pull-to-refresh may start now (besides the "pull_to_refresh_enabled" path property). */
    var swipeRefreshEnabled: Boolean = true
        set(value) {
            field = value
            (currentVisit?.callback as? FenlarioWebFragmentDelegate)?.updateRefreshEnabled()
        }

    /** The destination whose visit is current. */
    val currentVisitNavDestination: TurboNavDestination?
        get() = currentVisit?.callback?.visitNavDestination()

    override fun interceptRequest(request: WebResourceRequest): WebResourceResponse? {
        val handler = offlineRequestHandler ?: return null
        if (request.method != "GET") return null
        val url = request.url.toString()
        if (!url.startsWith("http")) return null
        val strategy = try {
            handler.getCacheStrategy(url)
        } catch (e: Exception) {
            TurboOfflineCacheStrategy.NONE
        }
        if (strategy != TurboOfflineCacheStrategy.APP) return null

        return try {
            val response = TurboHttpClient.fetch(url, request.requestHeaders, webView.settings.userAgentString)
            handler.cacheResponse(url, response) ?: response
        } catch (e: IOException) {
            handler.getCachedResponse(url, true)
        }
    }

    /**
     * Fetches the location in the background for the offline handler's cache, so that it opens
     * offline later; without a handler nothing is fetched.
     */
    fun preCacheLocation(location: String) {
        val handler = offlineRequestHandler ?: return
        val userAgent = webView.settings.userAgentString
        Thread {
            try {
                handler.cacheResponse(location, TurboHttpClient.fetch(location, emptyMap(), userAgent))
            } catch (e: IOException) {
                // Offline now: the location is cached on a later visit.
            }
        }.start()
    }
}
