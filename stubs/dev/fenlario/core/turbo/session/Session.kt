// Stand-in for the maker's web-navigation library (not used here): a small working replacement
// with only the members that the app calls.
package dev.fenlario.core.turbo.session

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.webkit.WebResourceErrorCompat
import androidx.webkit.WebViewClientCompat
import androidx.webkit.WebViewFeature
import dev.fenlario.core.turbo.visit.Visit
import dev.fenlario.core.turbo.webview.FenlarioWebView
import dev.fenlario.turbo.config.logEvent
import dev.fenlario.turbo.errors.HttpError
import dev.fenlario.turbo.errors.LoadError
import dev.fenlario.turbo.errors.TurboVisitError
import dev.fenlario.turbo.errors.WebError
import dev.fenlario.turbo.errors.WebSslError
import dev.fenlario.turbo.visit.TurboVisitAction
import dev.fenlario.turbo.visit.TurboVisitOptions

/**
 * A session owns one WebView and visits locations in it. The first visit loads the page ("cold
 * boot"); once the page's navigation adapter reports ready, later visits happen inside the page.
 * Every event goes to the callback of the current visit, on the main thread.
 */
open class Session(
    val sessionName: String,
    val activity: AppCompatActivity?,
    webView: FenlarioWebView,
) {
    open val webView: FenlarioWebView = webView

    var currentVisit: Visit? = null
        private set
    var isReady: Boolean = false
        private set
    var isColdBooting: Boolean = false
        private set
    var isRenderProcessGone: Boolean = false
        internal set

    private var visitPending = false
    private var coldBootVisitIdentifier = ""
    private val restorationIdentifiers = HashMap<Int, String>()
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        webView.addJavascriptInterface(this, FenlarioWebView.INTERFACE_NAME)
        webView.webViewClient = TurboWebViewClient(this)
    }

    /** Visits a location for a destination; a visit in flight for another destination is cancelled. */
    fun visit(visit: Visit) {
        val previous = currentVisit
        if (previous != null && !previous.completed && previous.callback != null &&
            previous.callback !== visit.callback
        ) {
            callbackOf(previous, SessionCallbackAction(3))
        }
        currentVisit = visit
        logEvent("visit", "location" to visit.location, "reload" to visit.reload, "ready" to isReady)

        if (visit.reload) reset()
        when {
            isColdBooting -> visitPending = true
            isReady -> SessionStringAction(this, visit.location, 0).invoke()
            else -> coldBootVisit(visit)
        }
    }

    /**
     * Shows the current visit again for a destination returning to the front, from the page's
     * snapshot. False when there is nothing to restore (the destination then visits anew).
     */
    fun restoreCurrentVisit(callback: SessionCallback): Boolean {
        val visit = currentVisit ?: return false
        if (!isReady || restorationIdentifiers[visit.destinationIdentifier] == null) return false
        visit.callback = callback
        visit.completed = false
        SessionStringAction(this, visit.location, 1).invoke()
        return true
    }

    fun removeCallback(callback: SessionCallback) {
        currentVisit?.let { if (it.callback === callback) it.callback = null }
    }

    /** Forgets the page: the next visit loads it again from scratch. */
    fun reset() {
        logEvent("reset", "session" to sessionName)
        coldBootVisitIdentifier = ""
        restorationIdentifiers.clear()
        visitPending = false
        isReady = false
        isColdBooting = false
    }

    /** Lets subclasses answer the page's requests (e.g. from an offline cache); null lets the WebView load it. */
    protected open fun interceptRequest(request: WebResourceRequest): WebResourceResponse? = null

    private fun coldBootVisit(visit: Visit) {
        isColdBooting = true
        coldBootVisitIdentifier = "cold-boot-${System.nanoTime()}"
        visit.identifier = coldBootVisitIdentifier
        webView.visitedLocation = null
        webView.loadUrl(visit.location)
    }

    internal fun callback(action: Function1<SessionCallback, Any?>) {
        currentVisit?.let { callbackOf(it, action) }
    }

    private fun callbackOf(visit: Visit, action: Function1<SessionCallback, Any?>) {
        visit.callback?.let { action.invoke(it) }
    }

    private fun onMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }

    private fun currentVisitWith(identifier: String): Visit? =
        currentVisit?.takeIf { it.identifier == identifier }

    // Calls from the page's navigation adapter (any thread).

    @JavascriptInterface
    fun visitProposedToLocation(location: String, optionsJson: String) = onMain {
        val options = TurboVisitOptions.fromJSON(optionsJson) ?: TurboVisitOptions()
        logEvent("visitProposedToLocation", "location" to location, "action" to options.action)
        callback { it.visitProposedToLocation(location, options) }
    }

    @JavascriptInterface
    fun visitProposedToCrossOriginLocation(location: String) = onMain {
        callback(SessionStringCallback(location, 1))
    }

    @JavascriptInterface
    fun visitStarted(visitIdentifier: String, visitHasCachedSnapshot: Boolean, location: String) = onMain {
        val visit = currentVisit ?: return@onMain
        visit.identifier = visitIdentifier
        visit.hasCachedSnapshot = visitHasCachedSnapshot
        webView.visitedLocation = location
        callbackOf(visit, SessionVisitCallback(visit, 0))
        if (location != visit.location) callbackOf(visit, SessionStringCallback(location, 4))
    }

    @JavascriptInterface
    fun visitRequestCompleted(visitIdentifier: String) = onMain {
        logEvent("visitRequestCompleted", "identifier" to visitIdentifier)
    }

    @JavascriptInterface
    fun visitRequestFailedWithStatusCode(visitIdentifier: String, visitHasCachedSnapshot: Boolean, statusCode: Int) = onMain {
        val visit = currentVisitWith(visitIdentifier) ?: return@onMain
        visit.hasCachedSnapshot = visitHasCachedSnapshot
        if (statusCode <= 0) {
            callbackOf(visit, VisitErrorCallback(WebError.Connect, 1))
        } else {
            callbackOf(visit, VisitErrorCallback(HttpError.from(statusCode), 2))
        }
    }

    @JavascriptInterface
    fun visitRequestFinished(visitIdentifier: String) = onMain {
        logEvent("visitRequestFinished", "identifier" to visitIdentifier)
    }

    @JavascriptInterface
    fun pageLoaded(restorationIdentifier: String) = onMain {
        currentVisit?.let { restorationIdentifiers[it.destinationIdentifier] = restorationIdentifier }
    }

    @JavascriptInterface
    fun visitRendered(visitIdentifier: String) = onMain {
        val visit = currentVisitWith(visitIdentifier) ?: return@onMain
        callbackOf(visit, SessionVisitCallback(visit, 2))
    }

    @JavascriptInterface
    fun visitCompleted(visitIdentifier: String, restorationIdentifier: String) = onMain {
        val visit = currentVisitWith(visitIdentifier) ?: return@onMain
        restorationIdentifiers[visit.destinationIdentifier] = restorationIdentifier
        visit.completed = true
        callbackOf(visit, SessionVisitCallback(visit, 1))
    }

    @JavascriptInterface
    fun pageInvalidated() = onMain {
        callback(SessionCallbackAction(1))
    }

    @JavascriptInterface
    fun turboIsReady(ready: Boolean) = onMain {
        val visit = currentVisit
        if (!ready) {
            reset()
            callback(VisitErrorCallback(LoadError.NotReady, 3))
            return@onMain
        }
        isReady = true
        if (!isColdBooting) return@onMain
        isColdBooting = false
        if (visit == null) return@onMain
        if (visitPending) {
            visitPending = false
            SessionStringAction(this, visit.location, 0).invoke()
        } else {
            webView.visitRenderedForColdBoot(coldBootVisitIdentifier)
            callbackOf(visit, SessionCallbackAction(2))
            callbackOf(visit, SessionVisitCallback(visit, 2))
            visit.completed = true
            callbackOf(visit, SessionVisitCallback(visit, 1))
        }
    }

    @JavascriptInterface
    fun turboFailedToLoad() = onMain {
        reset()
        callback(VisitErrorCallback(LoadError.NotPresent, 4))
    }

    @JavascriptInterface
    fun formSubmissionStarted(location: String) = onMain {
        callback(SessionStringCallback(location, 2))
    }

    @JavascriptInterface
    fun formSubmissionFinished(location: String) = onMain {
        callback(SessionStringCallback(location, 3))
    }

    /** The session's WebViewClient: cold-boot page events, load errors and link taps outside the adapter. */
    class TurboWebViewClient(private val session: Session) : WebViewClientCompat() {

        override fun onPageStarted(view: WebView, location: String, favicon: Bitmap?) {
            if (session.isColdBooting) session.callback(SessionStringCallback(location, 0))
        }

        override fun onPageFinished(view: WebView, location: String) {
            if (!session.isColdBooting) return
            val visit = session.currentVisit ?: return
            if (location != visit.location && location.startsWith("http")) {
                session.webView.visitedLocation = location
                session.callback(SessionStringCallback(location, 4))
            }
            session.webView.installBridge()
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val location = request.url.toString()
            val isHttp = request.url.scheme == "http" || request.url.scheme == "https"
            val isColdBootRedirect = isHttp && session.isColdBooting && session.currentVisit?.location != location
            val shouldOverride = session.isReady || isColdBootRedirect || !isHttp
            if (isColdBootRedirect) session.reset()
            if (shouldOverride && request.isForMainFrame) {
                session.callback(SessionStringCallback(location, 1))
            }
            return shouldOverride
        }

        override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? =
            session.interceptRequest(request)

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceErrorCompat) {
            if (!request.isForMainFrame) return
            val code = if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_RESOURCE_ERROR_GET_CODE)) {
                error.errorCode
            } else {
                ERROR_UNKNOWN
            }
            session.reset()
            session.callback(VisitErrorCallback(WebError.from(code), 1))
        }

        override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
            if (!request.isForMainFrame || !session.isColdBooting) return
            session.reset()
            session.callback(VisitErrorCallback(HttpError.from(errorResponse), 2))
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            handler.cancel()
            session.reset()
            session.callback(VisitErrorCallback(WebSslError.from(error), 0))
        }

        override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
            session.isRenderProcessGone = true
            session.reset()
            session.callback(SessionCallbackAction(0))
            return true
        }

        override fun onScaleChanged(view: WebView, oldScale: Float, newScale: Float) {
            session.callback(SessionFloatCallback(newScale, 0))
        }

        companion object {
            @JvmStatic fun notifyRenderProcessGone(callback: SessionCallback) = callback.onRenderProcessGone()
            @JvmStatic fun notifyScaleChanged(scale: Float, callback: SessionCallback) = callback.onZoomed(scale)
            @JvmStatic fun notifyProgressChanged(progress: Float, callback: SessionCallback) = callback.onProgressChanged(progress)
            @JvmStatic fun notifyPageStarted(location: String, callback: SessionCallback) = callback.onPageStarted(location)
            @JvmStatic fun notifySslError(error: WebSslError, callback: SessionCallback) = callback.onReceivedError(error)
            @JvmStatic fun notifyWebError(error: WebError, callback: SessionCallback) = callback.onReceivedError(error)
            @JvmStatic fun notifyHttpError(error: HttpError, callback: SessionCallback) = callback.onReceivedError(error)
        }
    }

    companion object {
        @JvmStatic fun notifyPageInvalidated(callback: SessionCallback) = callback.pageInvalidated()
        @JvmStatic fun notifySessionReady(callback: SessionCallback) = callback.sessionReady()
        @JvmStatic fun notifyVisitCancelled(callback: SessionCallback) = callback.visitCancelled()
        @JvmStatic fun notifyVisitProposed(location: String, callback: SessionCallback) =
            callback.visitProposedToLocation(location, TurboVisitOptions())
        @JvmStatic fun notifyFormSubmissionStarted(location: String, callback: SessionCallback) = callback.formSubmissionStarted(location)
        @JvmStatic fun notifyFormSubmissionFinished(location: String, callback: SessionCallback) = callback.formSubmissionFinished(location)
        @JvmStatic fun notifyLocationChanged(location: String, callback: SessionCallback) = callback.visitLocationChanged(location)
        @JvmStatic fun notifyVisitStarted(visit: Visit, callback: SessionCallback) = callback.visitStarted(visit)
        @JvmStatic fun notifyVisitCompleted(visit: Visit, callback: SessionCallback) = callback.visitCompleted(visit)
        @JvmStatic fun notifyVisitRendered(visit: Visit, callback: SessionCallback) = callback.visitRendered(visit)
        @JvmStatic fun notifyNotReadyError(error: LoadError.NotReady, callback: SessionCallback) = callback.onReceivedError(error)
        @JvmStatic fun notifyNotPresentError(error: LoadError.NotPresent, callback: SessionCallback) = callback.onReceivedError(error)

        /** Visits the location inside the loaded page, with the current visit's options. */
        @JvmStatic fun visitLocation(session: Session, location: String) {
            val options = session.currentVisit?.options ?: TurboVisitOptions()
            session.webView.visitLocation(location, options, "")
        }

        /** Shows the location again from the page's snapshot of it. */
        @JvmStatic fun restoreLocation(session: Session, location: String) {
            val visit = session.currentVisit
            val identifier = visit?.let { session.restorationIdentifiers[it.destinationIdentifier] } ?: ""
            val options = (visit?.options ?: TurboVisitOptions()).copy(action = TurboVisitAction.RESTORE)
            session.webView.visitLocation(location, options, identifier)
        }
    }
}

