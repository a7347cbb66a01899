/*
 * Shows a web page inside a bottom-sheet dialog and ties the injected bridge delegate to the view
 * lifecycle. The delegate is added as a lifecycle observer in onViewCreated and removed in
 * onDestroyView. It also receives web view attach/detach and cold-boot page events. Its active
 * BaseComponent instances are told about dialog cancels and refresh changes. URL building and host
 * checks go to the link resolver, navigation calls go to the BridgeNavDestination defaults, and
 * progress and error views come from sheet-specific layouts with error text from the error mapper.
 */
package com.evberio.hey.library.origin.feature.web

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.FragmentNavigator
import com.evberio.hey.library.origin.feature.bridge.BaseComponent
import com.evberio.hey.library.origin.feature.prefs.PersistentPrefs
import com.evberio.hey.library.resources.R
import com.evberio.hey.library.resources.databinding.WebBottomSheetErrorBinding
import com.evberio.hey.library.resources.databinding.WebBottomSheetFragmentBinding
import com.evberio.hey.library.resources.databinding.WebBottomSheetProgressBinding
import com.evberio.heyshared.library.viewbase.binding.viewBinding
import dev.fenlario.strada.BridgeDelegate
import dev.fenlario.turbo.errors.TurboVisitError
import dev.fenlario.turbo.fragments.TurboWebBottomSheetDialogFragment
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import dev.fenlario.turbo.views.TurboWebChromeClient
import dev.fenlario.turbo.views.TurboWebView
import dev.fenlario.turbo.visit.TurboVisitOptions
import app.errors.ErrorMessageMapper
import app.navigation.maps.BridgeNavDestination
import app.navigation.maps.LinkResolver
import connectivity.NetworkMonitor
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

@TurboNavGraphDestination(uri = "hey://fragment/web/modal/sheet")
internal class WebBottomSheetFragment : TurboWebBottomSheetDialogFragment(), BridgeNavDestination {

    private val webViewModel: WebViewModel by viewModel()

    private val errorMapper: ErrorMessageMapper by inject()
    /**
     * Koin receives this fragment as the parameter, so the delegate is built for this fragment on
     * first access.
     */
    val bridgeDelegate: BridgeDelegate<*> by inject {
        parametersOf(this@WebBottomSheetFragment)
    }

    private val binding by viewBinding(WebBottomSheetFragmentBinding::bind)

    // Dependencies
    private val preferences: PersistentPrefs by inject()
    private val urlRouter: LinkResolver by inject()
    private val connectivity: NetworkMonitor by lazy {
        // Only requires the fragment to be attached.
        NetworkMonitor(requireContext())
    }

    /**
     * Reads the preference on every access, so a changed setting is seen on the next read.
     */
    override val isWebOnlyMode: Boolean
        get() = preferences.openLinksInBrowser

    /**
     * Components are notified before super.onCancel runs, and only active components that are
     * BaseComponent instances are told.
     */
    override fun onCancel(dialog: DialogInterface) {
        bridgeDelegate.activeComponents
            .filterIsInstance<BaseComponent>()
            .forEach { it.onDialogCancel(dialog) }
        super.onCancel(dialog)
    }

    override fun shouldObserveTitleChanges(): Boolean = false

    override fun isSameHost(url: String) = urlRouter.isSameHost(url)

    override fun onColdBootPageCompleted(location: String) {
        bridgeDelegate.onColdBootPageCompleted()
    }

    override fun onColdBootPageStarted(location: String) {
        bridgeDelegate.onColdBootPageStarted()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.web_bottom_sheet_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Pairs with addObserver in onViewCreated, so each created view attaches the delegate to
        // its own view lifecycle and detaches it here.
        viewLifecycleOwner.lifecycle.removeObserver(bridgeDelegate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clearing first stops menu items from doubling when the view is recreated and the menu is
        // inflated again.
        binding.appBarInclude.toolbar.menu.clear()
        binding.appBarInclude.toolbar.inflateMenu(R.menu.web)
        // Swaps the navigation icon for a close icon and sets its accessibility label; nothing
        // happens when no toolbar is returned.
        toolbarForNavigation()?.let {
            it.navigationIcon = it.context?.let { context ->
                ContextCompat.getDrawable(context, R.drawable.ic_close_bottom_sheet)
            }
            it.setNavigationContentDescription(it.context.getString(R.string.content_description_close_window))
        }

        viewLifecycleOwner.lifecycle.addObserver(bridgeDelegate)
    }

    override fun onWebViewAttached(webView: TurboWebView) {
        super.onWebViewAttached(webView)

        bridgeDelegate.onWebViewAttached(webView)
        // Swipe-to-refresh is enabled only at the very top of the page: scrollY 0 enables it,
        // while scrollY 120 disables it.
        webView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            session.swipeRefreshEnabled = scrollY == 0
        }
    }

    override fun onWebViewDetached(webView: TurboWebView) {
        super.onWebViewDetached(webView)

        bridgeDelegate.onWebViewDetached()
        // Clearing the listener stops the detached web view from toggling this session's refresh
        // state.
        webView.setOnScrollChangeListener(null)
    }

    /**
     * The refreshing flag is passed on as each BaseComponent's focus change.
     */
    override fun onRefreshStateChanged(refreshing: Boolean) {
        bridgeDelegate.activeComponents
            .filterIsInstance<BaseComponent>()
            .forEach { it.onFocusChanged(refreshing) }
    }

    override fun toAbsoluteUrl(mailTo: String): String = urlRouter.buildMailtoUrl(mailTo)
    override fun resolvePath(path: String) = urlRouter.buildUrl(path)

    /**
     * super<BridgeNavDestination> selects that interface's implementation for members that the
     * base fragment and the interface both declare.
     */
    override fun navigate(
        location: String,
        options: TurboVisitOptions,
        bundle: Bundle?,
        extras: FragmentNavigator.Extras?
    ) = super<BridgeNavDestination>.navigate(location, options, bundle, extras)

    override fun navigateBack() = super<BridgeNavDestination>.navigateBack()

    override fun navigateUp() = super<BridgeNavDestination>.navigateUp()

    override fun shouldNavigateTo(location: String) =
        super<BridgeNavDestination>.shouldNavigateTo(location)

    override fun createProgressView(location: String): View =
        WebBottomSheetProgressBinding.inflate(layoutInflater).root

    override fun createErrorView(error: TurboVisitError): View {
        // The mapper returns a pair of string resource ids, one for the title and one for the
        // message, which are then resolved with getString.
        val (title, message) = errorMapper.toPresentation(error)
        // With no parent given, the root layout params from the XML are not applied, and the
        // caller places the returned view.
        val rootView = layoutInflater.inflate(R.layout.web_bottom_sheet_error, null, false)
        return WebBottomSheetErrorBinding.bind(rootView).also { views ->
            views.errorMessage.text = getString(title)
            views.errorDescription.text = getString(message)
        }.root
    }

    override fun createWebChromeClient(): TurboWebChromeClient =
        WebViewChromeClient(session)
}
