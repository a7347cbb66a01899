/*
 * Hosts a web page from the session's web view as a navigation destination, and adds native chrome
 * around it: progress and error views, a toolbar, an offline pill and link bottom sheets. Many
 * overrides pass straight to HeyDestination's defaults, while bridge components follow the web
 * view's attach, detach and cold boot callbacks through bridgeDelegate. onViewCreated sets up the
 * toolbar and menu first, and onWebViewAttached then adds the scroll and long-press listeners,
 * which onWebViewDetached removes. Visit callbacks keep the offline pill and the session view
 * model's offline flag in step, and a 401 on any visit error resets the auth state.
 */
package com.evberio.hey.feature.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner

import app.Dependencies
import app.HeyDestination

import bridge.BridgeEvent
import bridge.HeyBridgeComponent

import browser.HeyWebChromeClient
import browser.SessionViewModel

import com.evberio.hey.R
import com.evberio.hey.models.AuthResponse
import com.evberio.hey.views.ButtonConstraintLayout
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.transition.MaterialFadeThrough
import com.google.android.material.transition.ScaleProvider
import com.google.common.base.a_2

import databinding.WebErrorBinding
import databinding.WebOfflinePillBinding
import databinding.WebProgressBinding

import dev.fenlario.strada.BridgeDelegate
import dev.fenlario.turbo.fragments.TurboWebFragment
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import dev.fenlario.turbo.views.TurboWebView

import errors.ErrorMessages

import extensions.dimensionOf

import java.util.HashMap

import links.LinkBottomSheets
import links.UrlBuilder

import notifications.NotificationHelper

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf

@TurboNavGraphDestination(uri = "hey://fragment/web")
open class WebFragment : TurboWebFragment(), HeyDestination {

    private val errorMessages: ErrorMessages by inject()
    private val sessionViewModel: SessionViewModel by activityViewModel()
    private val notificationHelper: NotificationHelper by a_2.t(Dependencies.container(), 23, 1)
    private val bottomSheetFactory: LinkBottomSheets by inject()
    /**
     * The fragment itself is passed as the injection parameter, so the delegate can call back into
     * bridgeDestinationLocation, bridgeWebViewIsReady and the other destination hooks.
     */
    val bridgeDelegate: BridgeDelegate<HeyDestination> by inject { parametersOf(this) }
    private val urlBuilder: UrlBuilder by inject()

    override fun getWebView() = session.webView

    override fun createProgressView(location: String): View {
        val binding = WebProgressBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Builds the error view for the given status code: the message and description come from
     * errorMessages, and the button is shown or hidden by status code and always navigates back.
     */
    override fun createErrorView(statusCode: Int): View {
        val binding = WebErrorBinding.inflate(layoutInflater)
        with(binding) {
            errorMessage.text = errorMessages.message(statusCode)
            errorDescription.text = errorMessages.description(statusCode)
            errorStatusSiteButton.isVisible = errorMessages.shouldButtonBeVisible(statusCode)
            errorStatusSiteButton.setOnClickListener { navigateBack() }
        }
        return binding.root
    }

    override fun createWebChromeClient() = HeyWebChromeClient(session)

    /**
     * Uses HeyDestination's implementation rather than TurboWebFragment's, as do the other
     * super<HeyDestination> overrides below.
     */
    override fun isNativeLink(uri: String) = super<HeyDestination>.isNativeLink(uri)

    override fun isRefreshEnabled(): Boolean = false

    override fun shouldObserveTitleChanges(): Boolean = false

    /**
     * Only components that are HeyBridgeComponent are toggled. The safe cast drops any other kind
     * without an error.
     */
    override fun setComponentsEnabled(enabled: Boolean) {
        bridgeDelegate.activeComponents
            .mapNotNull { it as? HeyBridgeComponent }
            .forEach { it.setEnabled(enabled) }
    }

    override fun navigateBack() = super<HeyDestination>.navigateBack()

    override fun navigateUp() = super<HeyDestination>.navigateUp()

    /**
     * The base class handles the navigation first, and then each Hey bridge component is notified.
     */
    override fun onBeforeNavigation() {
        super.onBeforeNavigation()
        bridgeDelegate.activeComponents
            .mapNotNull { it as? HeyBridgeComponent }
            .forEach { it.onBeforeNavigation() }
    }

    override fun handleNavigationEvent(url: String) = super<HeyDestination>.handleNavigationEvent(url)

    override fun getPathIndex(uri: String) = super<HeyDestination>.getPathIndex(uri)

    /**
     * Does nothing once the fragment is detached and context is null. A scroll offset of 0 gives
     * zero elevation, and any other offset gives the toolbar_elevation dimension.
     */
    open fun setToolbarScrolled(scrolled: Boolean) {
        val context = context ?: return
        val elevation = dimensionOf(R.dimen.toolbar_elevation, context)

        val appBarLayout = view?.findViewById<AppBarLayout>(com.evberio.hey.R.id.app_bar_include)
        appBarLayout?.elevation = if (scrolled) elevation else 0f
    }

    override fun bridgeDestinationLifecycleOwner(): LifecycleOwner = super<HeyDestination>.bridgeDestinationLifecycleOwner()

    override fun bridgeDestinationLocation(): String = location

    override fun bridgeWebViewIsReady(): Boolean = session.isReady

    override fun onBridgeMessage(message: BridgeEvent) {}

    /**
     * Quietly does nothing when the toolbar is hidden or absent, or when the menu item or its
     * action view is missing. The pill's click listener is set again on every call.
     */
    fun setOfflineMenuVisible(visible: Boolean) {
        val menuItem = toolbarForNavigation()?.menu?.findItem(com.evberio.hey.R.id.menu_offline) ?: return
        val actionView = menuItem.actionView ?: return
        with(WebOfflinePillBinding.bind(actionView)) {
            menuItem.isVisible = visible
            offlinePill.setOnClickListener { navigateUp() }
        }
    }

    /**
     * Only 401 has an effect: it publishes a new AuthResponse to the auth state. Every other code
     * is ignored here.
     */
    fun handleErrorStatus(statusCode: Int) {
        if (statusCode == 401) {
            sessionViewModel.authManager.authState.publish(AuthResponse())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.web_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before the toolbar setup, so subclasses such as the modal fragment can swap in
        // their own transitions.
        configureTransitions()

        with(toolbarForNavigation()) {
            // The menu is cleared before inflating, so items are not duplicated when the view is
            // created again.
            this?.menu?.clear()
            this?.inflateMenu(R.menu.web)
            this?.let { c_2.L(it, 0.0f, 1.0f, 1000L).start() }
        }

        val menuButton = view.findViewById<ButtonConstraintLayout>(com.evberio.hey.R.id.hey_menu_button)
        menuButton?.setOnClickListener { toggleRootMenu() }

        notificationHelper.removeNotificationOnLocation(location)

        toolbarForNavigation()?.apply {
            setOnClickListener {
                // canScrollVertically(-1) is true when the page is not at the top. In that case
                // the page scrolls to y 0 and keeps its current horizontal offset; otherwise only
                // the horizontal offset is reset.
                if (getWebView().canScrollVertically(-1)) {
                    getWebView().scrollTo(getWebView().scrollX, 0)
                } else {
                    getWebView().scrollX = 0
                }
            }

            setNavigationContentDescription(R.string.content_description_go_back)
        }

        view.findViewById<ConstraintLayout>(com.evberio.hey.R.id.box_buttons_include)
            ?.isVisible = d_2.K0(pathProperties)

        // Tied to viewLifecycleOwner, so the observer goes away with the view. Any account change
        // reloads the page.
        sessionViewModel.accountManager.account.changes.observe(viewLifecycleOwner) {
            getWebView().reload()
        }
    }

    override fun onWebViewAttached(webView: TurboWebView) {
        super.onWebViewAttached(webView)

        bridgeDelegate.onWebViewAttached(webView)

        webView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            val scrolled = scrollY != 0
            setToolbarScrolled(scrolled)
        }

        // A long press on a link that has a URL opens the link sheet and returns true to consume
        // the event. Any other long press returns false, so default handling runs.
        webView.setOnLongClickListener {
            val result = webView.hitTestResult
            val url = result.extra
            if (result.type == WebView.HitTestResult.SRC_ANCHOR_TYPE && url != null) {
                showLinkSheet(url) { navigate(url) }
                true
            } else {
                false
            }
        }
    }

    override fun onWebViewDetached(webView: TurboWebView) {
        super.onWebViewDetached(webView)

        bridgeDelegate.onWebViewDetached()

        // Removing the listeners keeps the detached web view from calling back into this fragment.
        webView.setOnScrollChangeListener(null)
        webView.setOnLongClickListener(null)
    }

    override fun onLocationUpdated(location: String) = super<HeyDestination>.onLocationUpdated(location)

    /**
     * The script is read from assets on every cold boot and skipped when the web view has no
     * context. Its evaluation result is ignored.
     */
    override fun onColdBootPageStarted(location: String) {
        bridgeDelegate.onColdBootPageStarted()

        // Injects the bundled script that handles images while offline
        session.webView.run {
            context?.let { context ->
                val script = context.assets.open("js/offline_image_handler.js").use {
                    it.readBytes().toString(Charsets.UTF_8)
                }
                evaluateJavascript(script) {}
            }
        }
    }

    override fun onColdBootPageCompleted(location: String) {
        bridgeDelegate.onColdBootPageCompleted()
    }

    override fun onVisitStarted(location: String) {
        super.onVisitStarted(location)
        setOfflineMenuVisible(false)
    }

    override fun onVisitCompleted(location: String, completedOffline: Boolean) {
        super.onVisitCompleted(location, completedOffline)
        // The offline flag is stored in the shared view model and also decides whether the pill is
        // shown.
        sessionViewModel.setCompletedOffline(completedOffline)
        setOfflineMenuVisible(completedOffline)
    }

    override fun onVisitErrorReceivedWithCachedSnapshotAvailable(location: String, errorCode: Int) {
        super.onVisitErrorReceivedWithCachedSnapshotAvailable(location, errorCode)
        handleErrorStatus(errorCode)
        // A cached snapshot was shown instead of the failed page, so the offline pill is
        // displayed.
        setOfflineMenuVisible(true)
    }

    override fun onVisitErrorReceived(location: String, errorCode: Int) {
        super.onVisitErrorReceived(location, errorCode)
        handleErrorStatus(errorCode)
    }

    override fun shouldNavigateTo(url: String) = super<HeyDestination>.shouldNavigateTo(url)

    /**
     * For a native link whose properties have downloadable set to "true", a download sheet opens
     * with the /native/downloads URL. Other native links run completionHandler, which navigates
     * from the long-press path. Non-native links get the generic link sheet.
     */
    fun showLinkSheet(linkUrl: String, completionHandler: () -> Unit) {
        val isNativeUrl = isNativeLink(linkUrl)
        if (isNativeUrl) {
            val properties = getPropertiesForUrl(linkUrl)
            // toBoolean is true only for "true", ignoring case. A missing property or missing
            // properties default to false.
            val fileDownloads = properties?.get("downloadable")?.toBoolean() ?: false

            if (fileDownloads) {
                val downloadsUrl = urlBuilder.url("/native/downloads")
                bottomSheetFactory.showDownloadBottomSheetWith(this, linkUrl, downloadsUrl)
            } else {
                completionHandler()
            }
        } else {
            bottomSheetFactory.showLinkBottomSheetWith(this, linkUrl)
        }
    }

    override fun getPropertiesForUrl(url: String): HashMap<String, String>? {
        return super<HeyDestination>.getPropertiesForUrl(url)
    }

    /**
     * Returns null when hide_toolbar_back is "true", so toolbar setup in the callers is skipped.
     * It also returns null before the view exists.
     */
    override fun toolbarForNavigation(): Toolbar? {
        return (pathProperties["hide_toolbar_back"]?.toBoolean() ?: false)
            .takeUnless { it }
            ?.let { view?.findViewById(R.id.toolbar) }
    }

    open fun configureTransitions() {
        enterTransition = MaterialFadeThrough()

        exitTransition = MaterialFadeThrough()

        // On return, the outgoing page shrinks from full size to 80% while it fades.
        returnTransition = MaterialFadeThrough().apply {
            secondaryAnimatorProvider = ScaleProvider().apply {
                outgoingStartScale = 1.0f
                outgoingEndScale = 0.8f
            }
        }
    }

    override fun getDefaultProperties() = super<HeyDestination>.getDefaultProperties()

    companion object {
        const val defaultValue = 0
    }
}
