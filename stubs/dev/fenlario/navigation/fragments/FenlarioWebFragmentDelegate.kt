// Stand-in for the maker's web-navigation library (not used here): a small working replacement
// with only the members that the app calls.
package dev.fenlario.navigation.fragments

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import dev.fenlario.core.files.delegates.FileChooserDelegate
import dev.fenlario.core.turbo.session.SessionCallback
import dev.fenlario.core.turbo.visit.Visit
import dev.fenlario.navigation.navigator.NavigatorRule
import dev.fenlario.navigation.navigator.NavigatorRule.Companion.propertiesOrEmpty
import dev.fenlario.turbo.config.pullToRefreshEnabled
import dev.fenlario.turbo.errors.TurboVisitError
import dev.fenlario.turbo.fragments.TurboWebFragmentCallback
import dev.fenlario.turbo.nav.TurboNavDestination
import dev.fenlario.turbo.session.TurboSession
import dev.fenlario.turbo.session.TurboSessionModalResult
import dev.fenlario.turbo.visit.TurboVisitAction
import dev.fenlario.turbo.visit.TurboVisitOptions
import dev.fenlario.turbo.views.TurboWebView

/**
 * Runs the visits of one web destination: puts the session's WebView into the destination's view
 * when it starts, visits (or restores) its location, shows progress and errors, and answers the
 * session's callbacks. Create it in the fragment's onCreate (it registers for activity results).
 */
class FenlarioWebFragmentDelegate(
    private val navDestination: TurboNavDestination,
    private val callback: TurboWebFragmentCallback,
) : SessionCallback, FileChooserDelegate.Host {

    private val identifier = System.identityHashCode(navDestination)
    private var isInitialVisit = true
    private var isRefreshing = false

    val fileChooserDelegate = FileChooserDelegate(this)

    @Suppress("UNCHECKED_CAST")
    val activityResultLauncher: ActivityResultLauncher<Intent> = navDestination.fragment.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        FenlarioWebFragmentListener(this, 0) as ActivityResultCallback<ActivityResult>,
    )

    @Suppress("UNCHECKED_CAST")
    private val permissionLauncher: ActivityResultLauncher<String> = navDestination.fragment.registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        FenlarioWebFragmentListener(this, 1) as ActivityResultCallback<Boolean>,
    )

    private val session: TurboSession get() = navDestination.session
    private val webView: TurboWebView get() = session.webView
    private val location: String get() = navDestination.location

    fun onViewCreated() {
        callback.turboView?.webViewRefresh?.setOnRefreshListener(FenlarioWebFragmentListener(this, 1))
        callback.turboView?.errorRefresh?.setOnRefreshListener(FenlarioWebFragmentListener(this, 0))
        updateRefreshEnabled()
    }

    /** The destination came to the front: take the WebView and show the location. */
    fun onStart() = initNavigationVisit()

    fun onDestroyView() {
        val view = callback.turboView ?: return
        if (view.webViewIsAttached(webView)) {
            view.detachWebView(webView) { detached -> if (detached) callback.onWebViewDetached(webView) }
        }
    }

    fun onStartAfterModalResult(result: TurboSessionModalResult) {
        if (!result.shouldNavigate) initNavigationVisit()
    }

    /** A dialog destination above this one closed: take the WebView back and show this location again. */
    fun onStartAfterDialogCancel() = initNavigationVisit()

    /** Keeps a picture of the page, shown when the destination comes back before its page is restored. */
    fun onBeforeNavigation() {
        val view = callback.turboView ?: return
        if (view.webViewIsAttached(webView)) view.addScreenshot(view.createScreenshot())
    }

    /** Reloads the location from scratch. */
    fun refresh(displayProgress: Boolean = true) {
        if (webView.url == null) return
        callback.turboView?.webViewRefresh?.isRefreshing = displayProgress && !isInitialVisit
        visit(location, restoreWithCachedSnapshot = false, reload = true, options = TurboVisitOptions())
    }

    /** Pull-to-refresh is on when the path enables it and the session allows it now. */
    fun updateRefreshEnabled() {
        val enabled = session.swipeRefreshEnabled &&
            session.pathConfiguration.propertiesOrEmpty(location).pullToRefreshEnabled
        callback.turboView?.webViewRefresh?.isEnabled = enabled
    }

    internal fun onTitleReceived(title: String) {
        if (!callback.shouldObserveTitleChanges()) return
        val fragment = navDestination.fragment
        if (fragment is FenlarioFragment) fragment.pageTitle.value = title
        else navDestination.toolbarForNavigation()?.title = title
    }

    private fun initNavigationVisit() {
        val view = callback.turboView ?: return
        view.attachWebView(webView) { attached ->
            if (attached) {
                webView.webChromeClient = callback.createWebChromeClient()
                callback.onWebViewAttached(webView)
            }
        }
        updateRefreshEnabled()
        val restored = !isInitialVisit &&
            session.currentVisit?.destinationIdentifier == identifier &&
            session.restoreCurrentVisit(this)
        if (!restored) {
            showProgressView()
            val options = if (isInitialVisit) navigatedOptions() else TurboVisitOptions(action = TurboVisitAction.RESTORE)
            visit(location, restoreWithCachedSnapshot = !isInitialVisit, reload = false, options = options)
        }
        isInitialVisit = false
    }

    private fun navigatedOptions(): TurboVisitOptions =
        TurboVisitOptions.fromJSON(navDestination.fragment.arguments?.getString(NavigatorRule.ARG_VISIT_OPTIONS))
            ?: TurboVisitOptions()

    private fun visit(location: String, restoreWithCachedSnapshot: Boolean, reload: Boolean, options: TurboVisitOptions) {
        session.visit(
            Visit(
                location = location,
                destinationIdentifier = identifier,
                restoreWithCachedSnapshot = restoreWithCachedSnapshot,
                reload = reload,
                callback = this,
                options = options,
            )
        )
    }

    private fun showProgressView() {
        val view = callback.turboView ?: return
        if (!view.isShowingProgress) view.addProgressView(callback.createProgressView(location))
    }

    private fun removeTransitionalViews() {
        callback.turboView?.apply {
            removeProgressView()
            removeScreenshot()
            removeErrorView()
            webViewRefresh.isRefreshing = false
        }
        if (isRefreshing) {
            isRefreshing = false
            callback.onRefreshStateChanged(false)
        }
    }

    private fun handleError(error: TurboVisitError) {
        removeTransitionalViews()
        if (session.currentVisit?.hasCachedSnapshot == true) {
            callback.onVisitErrorReceivedWithCachedSnapshotAvailable(location, error)
        } else {
            callback.turboView?.addErrorView(callback.createErrorView(error))
            callback.onVisitErrorReceived(location, error)
        }
    }

    // SessionCallback

    override fun onPageStarted(location: String) = callback.onColdBootPageStarted(location)
    override fun sessionReady() = callback.onColdBootPageCompleted(location)
    override fun onReceivedError(error: TurboVisitError) = handleError(error)
    override fun onRenderProcessGone() = navDestination.sessionNavHostFragment.reset()
    override fun onZoomed(newScale: Float) = callback.onZoomed(newScale)
    override fun onProgressChanged(progress: Float) {}
    override fun pageInvalidated() = visit(location, restoreWithCachedSnapshot = false, reload = true, options = TurboVisitOptions())
    override fun visitProposedToLocation(location: String, options: TurboVisitOptions) = navDestination.navigate(location, options)
    override fun visitStarted(visit: Visit) = callback.onVisitStarted(visit.location)

    override fun visitLocationChanged(location: String) {
        if (!callback.isAppUrl(location)) navDestination.navigate(location)
    }

    override fun visitRendered(visit: Visit) {
        removeTransitionalViews()
        callback.onVisitRendered(visit.location)
    }

    override fun visitCompleted(visit: Visit) {
        removeTransitionalViews()
        callback.onVisitCompleted(visit.location, false)
        navDestination.fragment.activity?.invalidateOptionsMenu()
    }

    override fun visitCancelled() = removeTransitionalViews()
    override fun formSubmissionStarted(location: String) = callback.onFormSubmissionStarted(location)
    override fun formSubmissionFinished(location: String) = callback.onFormSubmissionFinished(location)
    override fun visitNavDestination(): TurboNavDestination = navDestination

    // FileChooserDelegate.Host

    override val context: Context? get() = navDestination.fragment.context

    override fun launchChooser(intent: Intent): Boolean = try {
        activityResultLauncher.launch(intent)
        true
    } catch (e: ActivityNotFoundException) {
        false
    }

    override fun requestPermission(permission: String) = permissionLauncher.launch(permission)

    companion object {
        /** Pull-to-refresh on the page. */
        @JvmStatic fun onSwipeRefresh(delegate: FenlarioWebFragmentDelegate) {
            delegate.isRefreshing = true
            delegate.callback.onRefreshStateChanged(true)
            delegate.refresh(displayProgress = true)
        }

        /** Pull-to-refresh on the error view: try the location again. */
        @JvmStatic fun onErrorRefresh(delegate: FenlarioWebFragmentDelegate) {
            delegate.callback.turboView?.removeErrorView()
            delegate.showProgressView()
            delegate.refresh(displayProgress = false)
        }

        @JvmStatic fun onPermissionResult(delegate: FenlarioWebFragmentDelegate, granted: Boolean) =
            delegate.fileChooserDelegate.onPermissionResult(granted)

        @JvmStatic fun onActivityResult(delegate: FenlarioWebFragmentDelegate, result: ActivityResult) =
            delegate.fileChooserDelegate.onActivityResult(result)
    }
}
