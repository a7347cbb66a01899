// Stand-in for the maker's web-navigation library (not used here): a small working replacement
// with only the members that the app calls.
package dev.fenlario.core.turbo.webview

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.webkit.WebViewCompat
import dev.fenlario.turbo.visit.TurboVisitOptions
import java.io.IOException

/**
 * The WebView a session loads pages into. It runs the navigation adapter script in the page, which
 * calls the session back through the JavaScript interface "TurboSession".
 */
@SuppressLint("SetJavaScriptEnabled")
open class FenlarioWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : WebView(context, attrs) {

    init {
        id = generateViewId()
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.setSupportMultipleWindows(true)
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /** The location of the last visit the page reported; the page changes it without a load. */
    internal var visitedLocation: String? = null

    override fun getUrl(): String? = visitedLocation ?: super.getUrl()

    /** The package of the installed WebView implementation, when the system reports one. */
    val packageName: String?
        get() = WebViewCompat.getCurrentWebViewPackage(context)?.packageName

    /** The major version of the installed WebView implementation, when the system reports one. */
    val majorVersion: Int?
        get() = WebViewCompat.getCurrentWebViewPackage(context)?.versionName
            ?.substringBefore(".")?.toIntOrNull()

    /** A location the page's adapter visits without reloading the page. */
    internal fun visitLocation(location: String, options: TurboVisitOptions, restorationIdentifier: String) {
        runJavascript(
            "turboNative.visitLocationWithOptionsAndRestorationIdentifier(" +
                "${jsString(location)}, ${options.toJson()}, ${jsString(restorationIdentifier)})"
        )
    }

    /** Tells the page's adapter that the cold-boot page has been shown. */
    internal fun visitRenderedForColdBoot(coldBootVisitIdentifier: String) {
        runJavascript("turboNative.visitRenderedForColdBoot(${jsString(coldBootVisitIdentifier)})")
    }

    /** Installs the navigation adapter in the page that just finished loading. */
    internal fun installBridge() {
        runJavascript(ADAPTER_SCRIPT)
    }

    /** Runs a script from the app's assets in the page; a missing asset is logged and skipped. */
    fun injectJavaScriptAsset(assetPath: String) {
        val script = try {
            context.assets.open(assetPath).bufferedReader().use { it.readText() }
        } catch (e: IOException) {
            Log.w("FenlarioWebView", "JavaScript asset not found: $assetPath")
            return
        }
        runJavascript(script)
    }

    /** Evaluates at once on the main thread; from other threads it is posted there. */
    internal fun runJavascript(script: String) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null)
        } else {
            Handler(Looper.getMainLooper()).post { evaluateJavascript(script, null) }
        }
    }

    companion object {
        const val INTERFACE_NAME = "TurboSession"

        internal fun jsString(value: String): String = com.google.gson.JsonPrimitive(value).toString()

        /** The page-side adapter: forwards the page's navigation events to the session. */
        internal const val ADAPTER_SCRIPT = """
(function() {
  if (window.turboNative) { return; }
  var session = window.$INTERFACE_NAME;
  function TurboNative() { this.visits = {}; }
  TurboNative.prototype = {
    registerAdapter: function() {
      if (window.Turbo && Turbo.registerAdapter) { Turbo.registerAdapter(this); session.turboIsReady(true); }
      else { session.turboIsReady(false); }
    },
    pageLoaded: function() { session.pageLoaded(Turbo.navigator.restorationIdentifier || ""); },
    visitLocationWithOptionsAndRestorationIdentifier: function(location, options, restorationIdentifier) {
      Turbo.navigator.startVisit(location, restorationIdentifier, options);
    },
    visitRenderedForColdBoot: function(identifier) { Turbo.navigator.view.lastRenderedLocation = location.href; },
    visitProposedToLocation: function(location, options) {
      if (location.origin !== window.location.origin) { session.visitProposedToCrossOriginLocation(location.toString()); }
      else { session.visitProposedToLocation(location.toString(), JSON.stringify(options || {})); }
    },
    visitStarted: function(visit) {
      this.visits[visit.identifier] = visit;
      session.visitStarted(visit.identifier, visit.hasCachedSnapshot(), visit.location.toString());
      visit.issueRequest(); visit.changeHistory(); visit.loadCachedSnapshot();
    },
    visitRequestStarted: function(visit) {},
    visitRequestCompleted: function(visit) { session.visitRequestCompleted(visit.identifier); visit.loadResponse(); },
    visitRequestFailedWithStatusCode: function(visit, statusCode) {
      session.visitRequestFailedWithStatusCode(visit.identifier, visit.hasCachedSnapshot(), statusCode);
    },
    visitRequestFinished: function(visit) { session.visitRequestFinished(visit.identifier); },
    visitRendered: function(visit) { session.visitRendered(visit.identifier); },
    visitCompleted: function(visit) { session.visitCompleted(visit.identifier, visit.restorationIdentifier); },
    formSubmissionStarted: function(submission) { session.formSubmissionStarted(submission.location.toString()); },
    formSubmissionFinished: function(submission) { session.formSubmissionFinished(submission.location.toString()); },
    pageInvalidated: function() { session.pageInvalidated(); },
    log: function(message) {}
  };
  window.turboNative = new TurboNative();
  window.turboNative.registerAdapter();
  window.turboNative.pageLoaded();
})();
"""
    }
}
