package com.evberio.hey.library.origin.feature.web

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.evberio.hey.library.origin.feature.prefs.PersistentPrefs
import com.evberio.hey.library.resources.R
import com.evberio.hey.library.resources.views.DelayedProgressBar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.google.android.material.transition.MaterialFadeThrough
import dev.fenlario.turbo.errors.TurboVisitError
import dev.fenlario.turbo.fragments.TurboWebFragment
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import dev.fenlario.turbo.session.TurboSessionModalResult
import dev.fenlario.turbo.views.TurboWebChromeClient
import dev.fenlario.turbo.views.TurboWebView
import app.errors.ErrorMessageMapper
import extensions.dimension
import app.navigation.maps.BridgeNavDestination
import app.navigation.maps.LinkResolver
import com.evberio.hey.library.resources.views.ButtonConstraintLayout
import org.koin.android.ext.android.inject
import paths.shouldShowBoxButtons

@TurboNavGraphDestination(uri = "hey://fragment/web")
open class WebFragment : TurboWebFragment(), BridgeNavDestination {
    private val errorPresenter: ErrorMessageMapper by inject()
    private val preferences: PersistentPrefs by inject()
    val bridgeHelper: LinkResolver by inject()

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
        // Clearing first keeps items from doubling when the view is created again.
        toolbarForNavigation()?.menu?.clear()
        toolbarForNavigation()?.inflateMenu(R.menu.web)
        toolbarForNavigation()?.let { toolbar ->
            // Fades the toolbar in from transparent to opaque
            ObjectAnimator.ofFloat(toolbar, View.ALPHA, 0.0f, 1.0f).setDuration(1000L).start()
        }
        view.findViewById<ButtonConstraintLayout>(R.id.hey_menu_button)
            ?.setOnClickListener(overPullReleasedListener)

        toolbarForNavigation()?.apply {
            setOnClickListener(pullReleasedListener)
            setNavigationContentDescription(R.string.content_description_go_back)
        }
        // The include may be absent from the layout, so a missing view is skipped.
        val boxButtons = view.findViewById<ConstraintLayout?>(R.id.box_buttons_include)
        boxButtons?.visibility = if (pathProperties.shouldShowBoxButtons) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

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

    override fun isAppUrl(url: String): Boolean = bridgeHelper.isSameHost(url)

    override fun resolvePath(location: String) = bridgeHelper.buildUrl(location)

    override fun onRefreshStateChanged(refreshing: Boolean) {}

    /**
     * Page titles are not observed.
     */
    override fun shouldObserveTitleChanges(): Boolean = false

    /**
     * Fails at once if the layout lacks the progress bar, instead of failing later when it is
     * used.
     */
    override fun createProgressView(location: String): View =
        layoutInflater.inflate(R.layout.web_progress, null, false).also { view ->
            view.findViewById<DelayedProgressBar>(R.id.progress)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.progress)
                )
        }

    override fun onColdBootPageStarted(location: String) {
        // Injected on every cold boot start, so each fresh page load gets the script.
        webView.injectJavaScriptAsset("js/offline_image_handler.js")
    }

    /**
     * The modal's returned location is opened before the base class handles the result; keep this
     * order when changing either step.
     */
    override fun onStartAfterModalResult(modalResult: TurboSessionModalResult) {
        openInBaseActivity(modalResult.location)
        super.onStartAfterModalResult(modalResult)
    }

    override fun toAbsoluteUrl(mailTo: String) = bridgeHelper.buildMailtoUrl(mailTo)

    /**
     * A path property hide_toolbar_back of "true" (any letter case) returns null here, so the
     * menu, fade-in, click listener and back description in onViewCreated are all skipped.
     */
    override fun toolbarForNavigation(): Toolbar? =
        if (pathProperties["hide_toolbar_back"]?.toBoolean() == true) null
        else view?.findViewById(R.id.toolbar)

    open fun setAppBarElevation(shouldHaveElevation: Boolean) {
        // Does nothing while the fragment has no context or view.
        context?.run {
            val elevation = dimension(R.dimen.toolbar_elevation)
            view?.findViewById<AppBarLayout>(R.id.app_bar_include)?.elevation =
                if (shouldHaveElevation) elevation else 0f
        }
    }

    /**
     * Open so subclasses can replace the transitions; the return transition is the shared
     * fade-through.
     */
    open fun setupTransitions() {
        enterTransition = MaterialFadeThrough()
        exitTransition = MaterialFadeThrough()
        returnTransition = BridgeNavDestination.fadeThroughTransition
    }
}
