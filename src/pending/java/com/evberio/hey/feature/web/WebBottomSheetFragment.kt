/*
 * Shows a web page inside a modal bottom sheet that is reachable through its navigation URI. The
 * Turbo web fragment lifecycle is forwarded to a bridge delegate, which gets web view attach and
 * detach events and cold-boot page events. Bridge components of the dialog kind are told about
 * visibility changes and about cancellation. Every navigation event from the view model's router
 * dismisses the sheet. Errors and loading use sheet-specific layouts.
 */
package com.evberio.hey.feature.web

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import bridge.BridgeMessage
import bridge.DialogBridgeComponent

import com.evberio.hey.R
import com.evberio.hey.databinding.WebBottomSheetErrorBinding
import com.evberio.hey.databinding.WebBottomSheetFragmentBinding
import com.evberio.hey.databinding.WebBottomSheetProgressBinding

import com.google.android.material.bottomsheet.BottomSheetDialog

import dev.fenlario.strada.BridgeDelegate
import dev.fenlario.turbo.fragments.TurboWebBottomSheetDialogFragment
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import dev.fenlario.turbo.views.TurboWebView

import errors.ErrorMessageProvider

import extensions.loadDrawable
import extensions.viewBinding

import navigation.AppNavDestination

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import web.SheetWebChromeClient
import web.WebViewModel

@TurboNavGraphDestination(uri = "hey://fragment/web/modal/sheet")
class WebBottomSheetFragment : TurboWebBottomSheetDialogFragment(), AppNavDestination {
    private val errorStrings by inject<ErrorMessageProvider>()
    private val viewModelLazy = viewModel<WebViewModel>()
    /**
     * The fragment itself is passed as the destination parameter, and the delegate is resolved on
     * first access through the getter below.
     */
    private val bridgeDelegateLazy = inject<BridgeDelegate<AppNavDestination>> { parametersOf(this) }
    private val binding by viewBinding(WebBottomSheetFragmentBinding::bind)
    private val bridgeDelegate get() = bridgeDelegateLazy.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.web_bottom_sheet_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clearing first leaves the toolbar with only the items from the web menu, whatever it
        // held before.
        binding.appBar.toolbar.menu.clear()
        binding.appBar.toolbar.inflateMenu(R.menu.web)

        toolbarForNavigation()?.apply {
            // When no context is available, the navigation icon is set to null instead.
            navigationIcon = context?.let { loadDrawable(R.drawable.ic_close_bottom_sheet, it) }
            navigationContentDescription = context.getString(R.string.content_description_close_window)
        }

        // Observing with the view lifecycle stops dismissals once the view is destroyed. The event
        // payload is ignored, so any navigation closes the sheet.
        viewModelLazy.value.router.events().navigationEvent.observe(viewLifecycleOwner) { dismiss() }
    }

    override fun onVisitCompleted(location: String, completedOffline: Boolean) {
        super.onVisitCompleted(location, completedOffline)
        viewModelLazy.value.onVisitCompleted(completedOffline)
    }

    /**
     * The sheet keeps its own title instead of following page title changes.
     */
    override fun shouldObserveTitleChanges() = false

    override val isToolbarHidden get() = false

    override fun updateComponentsVisibility(isHidden: Boolean) {
        // Only components that are DialogBridgeComponent get the visibility change, and all other
        // active components are skipped.
        bridgeDelegate.activeComponents.filterIsInstance<DialogBridgeComponent>().forEach {
            it.updateVisibility(isHidden)
        }
    }

    override fun createErrorView(statusCode: Int): View {
        val errorBinding = WebBottomSheetErrorBinding.inflate(layoutInflater)
        // Both texts are looked up by the same HTTP status code, so each status gets its own
        // message and description.
        errorBinding.errorMessage.text = errorStrings.message(statusCode)
        errorBinding.errorDescription.text = errorStrings.description(statusCode)
        return errorBinding.root
    }

    override fun createProgressView(location: String) =
        WebBottomSheetProgressBinding.inflate(layoutInflater).root

    override fun bridgeDestinationLocation() = location

    /**
     * The bridge counts as ready exactly when the Turbo session reports it is ready.
     */
    override fun bridgeWebViewIsReady() = session.isReady

    override fun currentWebView(): TurboWebView? = session.webView

    override fun createWebChromeClient() = SheetWebChromeClient(session)

    override fun onWebViewAttached(webView: TurboWebView) {
        super.onWebViewAttached(webView)
        bridgeDelegate.onWebViewAttached(webView)
        // Only let the sheet be dragged while the page is scrolled to the top
        webView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            (dialog as? BottomSheetDialog)?.behavior?.isDraggable = scrollY == 0
        }
    }

    override fun onWebViewDetached(webView: TurboWebView) {
        super.onWebViewDetached(webView)
        bridgeDelegate.onWebViewDetached()
        // Removing the listener stops a detached web view from changing whether this dialog can be
        // dragged.
        webView.setOnScrollChangeListener(null)
    }

    override fun onColdBootPageStarted(location: String) = bridgeDelegate.onColdBootPageStarted()

    override fun onColdBootPageCompleted(location: String) =
        bridgeDelegate.onColdBootPageCompleted()

    /**
     * Bridge messages need no handling in this fragment, so they are ignored.
     */
    override fun onBridgeMessage(message: BridgeMessage) {}

    override fun onCancel(dialog: DialogInterface) {
        // Dialog components react to the cancel before the superclass handles it.
        bridgeDelegate.activeComponents.filterIsInstance<DialogBridgeComponent>().forEach {
            it.onDialogCancel(dialog)
        }
        super.onCancel(dialog)
    }
}
