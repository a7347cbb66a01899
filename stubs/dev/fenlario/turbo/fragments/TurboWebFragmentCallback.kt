// Stand-in for the maker's web-navigation library (not used here): a small working replacement
// with only the members that the app calls.
package dev.fenlario.turbo.fragments

import android.view.View
import dev.fenlario.turbo.errors.TurboVisitError
import dev.fenlario.turbo.views.TurboView
import dev.fenlario.turbo.views.TurboWebChromeClient
import dev.fenlario.turbo.views.TurboWebView

/** What a web destination supplies to, and hears from, the delegate that runs its visits. */
interface TurboWebFragmentCallback {
    /** The view that holds the session's WebView, or null while there is no view. */
    val turboView: TurboView?

    fun createProgressView(location: String): View
    fun createErrorView(error: TurboVisitError): View
    fun createWebChromeClient(): TurboWebChromeClient
    fun shouldObserveTitleChanges(): Boolean

    /** Whether a location belongs to the app's server; a page redirected elsewhere is handed to navigate(). */
    fun isAppUrl(url: String): Boolean = true

    fun onWebViewAttached(webView: TurboWebView) {}
    fun onWebViewDetached(webView: TurboWebView) {}
    fun onColdBootPageStarted(location: String) {}
    fun onColdBootPageCompleted(location: String) {}
    fun onVisitStarted(location: String) {}
    fun onVisitRendered(location: String) {}
    fun onVisitCompleted(location: String, completedOffline: Boolean) {}
    fun onVisitErrorReceived(location: String, error: TurboVisitError) {}
    fun onVisitErrorReceivedWithCachedSnapshotAvailable(location: String, error: TurboVisitError) {}
    fun onFormSubmissionStarted(location: String) {}
    fun onFormSubmissionFinished(location: String) {}
    fun onZoomed(newScale: Float) {}
    /** Pull-to-refresh started (true) or its visit ended (false). */
    fun onRefreshStateChanged(refreshing: Boolean) {}
}
