/*
 * Hosts a web screen in a web view and adds native chrome around it, tying each page to a bridge
 * delegate. onViewCreated sets up transitions, the toolbar, the box buttons, the Compose text
 * toolbar and an offline-state collector, and it registers the bridge delegate on the view
 * lifecycle; onDestroyView removes that observer. Attaching and detaching the web view forwards to
 * the bridge delegate and adds or clears the scroll and long-click listeners. Both visit-error
 * callbacks go through handleVisitError, and handleLinkClick chooses between default navigation, a
 * download sheet and a link sheet.
 */
package com.evberio.hey.library.origin.feature.web

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.evberio.hey.library.origin.feature.boxes.inbox.InboxLongClickListener
import com.evberio.hey.library.origin.feature.bridge.BaseComponent
import com.evberio.hey.library.origin.helpers.NativeHelper
import com.evberio.hey.library.origin.feature.notifications.NotificationsHelper
import com.evberio.hey.library.origin.feature.prefs.PersistentPrefs
import com.evberio.hey.library.resources.R
import com.evberio.hey.library.resources.views.DelayedProgressBar
import com.evberio.heyshared.library.models.auth.AuthResponse
import com.evberio.shared.library.trix.presentation.TrixToolbar
import com.evberio.shared.library.trix.presentation.TrixViewModel
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.google.android.material.transition.MaterialFadeThrough
import dev.fenlario.strada.BridgeDelegate
import dev.fenlario.turbo.errors.HttpError
import dev.fenlario.turbo.errors.TurboVisitError
import dev.fenlario.turbo.fragments.TurboWebFragment
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import dev.fenlario.turbo.session.TurboSessionModalResult
import dev.fenlario.turbo.views.TurboWebChromeClient
import dev.fenlario.turbo.views.TurboWebView
import app.errors.ErrorMessageMapper
import extensions.dimension
import kotlinx.coroutines.launch
import app.navigation.maps.BridgeNavDestination
import app.navigation.maps.LinkResolver
import offline.AppEvent
import offline.OfflineStatusViewModel
import com.evberio.hey.library.resources.views.ButtonConstraintLayout
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import paths.shouldShowBoxButtons

/**
 * Ties this fragment to its destination URI in the navigation graph.
 */
@TurboNavGraphDestination(uri = "hey://fragment/web")
open class WebFragment : TurboWebFragment(), BridgeNavDestination {
    private val webViewModel: WebViewModel by viewModel()

    private val errorPresenter: ErrorMessageMapper by inject()
    // Kept per identity, so it is taken from the current identity's scope.
    private val notificationHelper: NotificationsHelper by lazy { app.di3.AppModules.getIdentityScope().get() }
    /**
     * Injected with this fragment as its parameter, and added as an observer of the view lifecycle
     * in onViewCreated.
     */
    val bridgeDelegate: BridgeDelegate<BridgeNavDestination> by inject { parametersOf(this) }
    private val preferences: PersistentPrefs by inject()
    val bridgeHelper: LinkResolver by inject()
    val nativeHelper: NativeHelper by inject()
    private val offlineStatusViewModel: OfflineStatusViewModel by inject()
    val trixPresenter: TrixViewModel by activityViewModel()

    /**
     * Read from preferences on every access, so a changed setting takes effect without recreating
     * the fragment.
     */
    override val isWebOnlyMode: Boolean
        get() = preferences.openLinksInBrowser

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.web_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTransitions()
        // toolbarForNavigation returns null when the path sets hide_toolbar_back, and then every
        // toolbar step here is skipped. Clearing first leaves only the items from the web menu.
        toolbarForNavigation()?.menu?.clear()
        toolbarForNavigation()?.inflateMenu(R.menu.web)
        toolbarForNavigation()?.let { toolbar ->
            // Fades the toolbar in from transparent to opaque
            ObjectAnimator.ofFloat(toolbar, View.ALPHA, 0.0f, 1.0f).setDuration(1000L).start()
        }
        view.findViewById<ButtonConstraintLayout>(R.id.hey_menu_button)
            ?.setOnClickListener(overPullReleasedListener)

        // repeatOnLifecycle cancels the collection when the view stops and starts it again on the
        // next start, so elevation changes are applied only while the view is visible.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                offlineStatusViewModel.uiState.collect { state ->
                    when (state) {
                        is AppEvent.ShowOfflineCard -> setAppBarElevation(true)
                        is AppEvent.RemoveOfflineCard -> setAppBarElevation(false)
                        is AppEvent.OnlineStatusChanged -> Unit
                    }
                }
            }
        }
        // Clears any notification posted for the location this fragment is showing.
        notificationHelper.cancelNotification(location)

        toolbarForNavigation()?.apply {
            setOnClickListener(pullReleasedListener)
            setNavigationContentDescription(R.string.content_description_go_back)
        }
        val boxButtons = view.findViewById<ConstraintLayout?>(R.id.box_buttons_include)
        // The buttons are hidden unless the current path's properties ask for them.
        boxButtons?.visibility = if (pathProperties.shouldShowBoxButtons) {
            View.VISIBLE
        } else {
            View.GONE
        }
        view.findViewById<ComposeView>(R.id.trix_toolbar_compose_view)
            ?.setContent {
                TrixToolbar(
                    viewModel = trixPresenter,
                    onAttributeClick = trixPresenter::onTrixAttributeClick,
                    onActionClick = trixPresenter::onTrixActionClick,
                    onLinkStateChanged = trixPresenter::onTrixLinkStateChanged,
                    onAttachmentsPicked = trixPresenter::onAttachmentsPicked,
                    onAttachmentsMenuDismiss = trixPresenter::onAttachmentsMenuDismiss,
                    onClearError = trixPresenter::onClearError,
                )
            }
        // Paired with removeObserver in onDestroyView, so each view instance registers the
        // delegate once.
        viewLifecycleOwner.lifecycle.addObserver(bridgeDelegate)
    }

    /**
     * The mapper returns string resource ids, so the title and description are resolved here. The
     * status button is shown only when the presentation sets showHeyStatus.
     */
    override fun createErrorView(error: TurboVisitError): View {
        val presentation = errorPresenter.toPresentation(error)
        val view = layoutInflater.inflate(R.layout.web_error, null, false)
        view.findViewById<MaterialTextView>(R.id.error_message).text =
            getString(presentation.title)
        view.findViewById<MaterialTextView>(R.id.error_description).text =
            getString(presentation.description)
        view.findViewById<MaterialButton>(R.id.error_status_site_button).apply {
            visibility = if (!presentation.showHeyStatus) {
                View.GONE
            } else {
                View.VISIBLE
            }
            setOnClickListener(linkClickedListener)
        }
        return view
    }

    /**
     * Only URLs on the same host count as app URLs. Any other URL is left to the base fragment's
     * handling of external links.
     */
    override fun isAppUrl(url: String): Boolean = bridgeHelper.isSameHost(url)

    override fun resolvePath(location: String) = bridgeHelper.buildUrl(location)

    /**
     * The bridge delegate lets go of the web view again in onWebViewDetached, so the web view never
     * calls back into this fragment once detached.
     */
    override fun onWebViewAttached(webView: TurboWebView) {
        // The base attach runs first, and the bridge delegate gets the web view before any
        // listener is set.
        super.onWebViewAttached(webView)
        bridgeDelegate.onWebViewAttached(webView)
        @Suppress("DEPRECATION")
        webView.setOnScrollChangeListener(WebScrollListener(this, 1))
        webView.setOnLongClickListener(InboxLongClickListener(this, webView, 2))
    }

    /**
     * Clearing both listeners on detach keeps a detached web view from holding listeners that
     * point to this fragment.
     */
    override fun onWebViewDetached(webView: TurboWebView) {
        super.onWebViewDetached(webView)
        bridgeDelegate.onWebViewDetached()
        @Suppress("DEPRECATION")
        webView.setOnScrollChangeListener(null)
        webView.setOnLongClickListener(null)
    }

    /**
     * Passes the refresh flag to each active component that is a BaseComponent as onFocusChanged.
     * Components of any other type are skipped.
     */
    override fun onRefreshStateChanged(isRefreshing: Boolean) {
        bridgeDelegate.activeComponents
            .filterIsInstance<BaseComponent>()
            .forEach { component -> component.onFocusChanged(isRefreshing) }
    }

    override fun onBeforeNavigation() {
        super.onBeforeNavigation()
        bridgeDelegate.activeComponents
            .filterIsInstance<BaseComponent>()
            .forEach { component -> component.onBeforeNavigation() }
    }

    /**
     * A normal failed visit and a failed visit with a cached snapshot (next method) both go to
     * handleVisitError, so both reset authentication in the same way.
     */
    override fun onVisitErrorReceived(location: String, error: TurboVisitError) {
        super.onVisitErrorReceived(location, error)
        handleVisitError(error)
    }

    override fun onVisitErrorReceivedWithCachedSnapshotAvailable(
        location: String,
        error: TurboVisitError
    ) {
        super.onVisitErrorReceivedWithCachedSnapshotAvailable(location, error)
        handleVisitError(error)
    }

    /**
     * Only an Unauthorized client error has an effect. It replaces the session's authentication
     * with a new empty AuthResponse, and every other error is ignored here.
     */
    fun handleVisitError(error: TurboVisitError) {
        when (error) {
            is HttpError.ClientError.Unauthorized -> {
                // Replaces the stored auth with an empty response
                webViewModel.accountSession.authentication = AuthResponse()
            }

            else -> {}
        }
    }

    /**
     * Page titles are not tracked.
     */
    override fun shouldObserveTitleChanges(): Boolean = false

    override fun createWebChromeClient(): TurboWebChromeClient {
        return WebViewChromeClient(session)
    }

    /**
     * Inflates the progress layout and throws at once if it has no progress bar, so a broken
     * layout fails here and not later.
     */
    override fun createProgressView(location: String): View =
        layoutInflater.inflate(R.layout.web_progress, null, false).also { view ->
            view.findViewById<DelayedProgressBar>(R.id.progress)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.progress)
                )
        }

    override fun onColdBootPageCompleted(location: String) {
        bridgeDelegate.onColdBootPageCompleted()
    }

    /**
     * The bridge delegate is told first, and then the offline image script is injected on every
     * cold boot start.
     */
    override fun onColdBootPageStarted(location: String) {
        bridgeDelegate.onColdBootPageStarted()

        webView.injectJavaScriptAsset("js/offline_image_handler.js")
    }

    /**
     * The result location is opened before the base handling runs.
     */
    override fun onStartAfterModalResult(modalResult: TurboSessionModalResult) {
        openInBaseActivity(modalResult.location)
        super.onStartAfterModalResult(modalResult)
    }

    override fun toAbsoluteUrl(mailTo: String) = bridgeHelper.buildMailtoUrl(mailTo)

    /**
     * toBoolean is case-insensitive, so "true" or "TRUE" hides the toolbar. A missing or other
     * value keeps it, provided the view exists.
     */
    override fun toolbarForNavigation(): Toolbar? =
        if (pathProperties["hide_toolbar_back"]?.toBoolean() == true) null
        else view?.findViewById(R.id.toolbar)

    override fun onDestroyView() {
        super.onDestroyView()
        viewLifecycleOwner.lifecycle.removeObserver(bridgeDelegate)
    }

    /**
     * Does nothing when the fragment has no context or the app bar is missing. Otherwise it sets
     * the toolbar_elevation dimension when true and 0f when false.
     */
    open fun setAppBarElevation(shouldHaveElevation: Boolean) {
        context?.run {
            val elevation = dimension(R.dimen.toolbar_elevation)
            view?.findViewById<AppBarLayout>(R.id.app_bar_include)?.elevation =
                if (shouldHaveElevation) elevation else 0f
        }
    }

    /**
     * Example: a same-host location whose properties mark downloadable as "true" opens the
     * download sheet with the built /native/downloads URL and the original location. A same-host
     * location with no properties, or with no downloadable entry, gets false and runs
     * defaultExecution. A location on any other host opens the link sheet.
     */
    fun handleLinkClick(location: String, defaultExecution: () -> Unit) {
        when {
            isSameHost(location) -> {
                val properties = pathPropertiesFor(location)
                val downloadable = properties?.get("downloadable")?.toBoolean() ?: false

                if (!downloadable) {
                    defaultExecution.invoke()
                    return
                }

                nativeHelper.showDownloadBottomSheet(
                    this,
                    bridgeHelper.buildUrl("/native/downloads"),
                    location
                )
            }

            else -> {
                nativeHelper.showLinkBottomSheet(this, location)
            }
        }
    }

    /**
     * Enter and exit use new fade-through instances, while the return transition uses the shared
     * fadeThroughTransition from BridgeNavDestination. The method is open, so subclasses can
     * replace these transitions.
     */
    open fun setupTransitions() {
        enterTransition = MaterialFadeThrough()
        exitTransition = MaterialFadeThrough()
        returnTransition = BridgeNavDestination.fadeThroughTransition
    }
}
