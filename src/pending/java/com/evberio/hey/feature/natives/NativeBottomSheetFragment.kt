/*
 * Serves as the base for native screens shown in a bottom sheet. Subclasses give a layout and four
 * setup hooks, and onViewCreated calls them in a fixed order around applying the title from
 * pathProperties. The NativeDestination bridge and navigation calls are final and forward to
 * NativeDestinationDefaults with this fragment. webView and readiness are read from session.
 */
package com.evberio.hey.feature.natives

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner

import com.evberio.hey.R
import com.google.android.material.appbar.CollapsingToolbarLayout

import delegates.DelegateFactory

import dev.fenlario.turbo.fragments.TurboBottomSheetDialogFragment
import dev.fenlario.turbo.views.TurboWebView

import events.BridgeEvent

import navigation.InjectInitializer
import navigation.NativeDestination
import navigation.NativeDestinationDefaults

import tasks.DelayedAction

abstract class NativeBottomSheetFragment : TurboBottomSheetDialogFragment(), NativeDestination {
    val sessionViewModelLazy = DelegateFactory.createLazy(1, InjectInitializer(this, null, 18))

    /**
     * Read from session on every access rather than stored.
     */
    final override val webView: TurboWebView
        get() = session.webView

    abstract val layoutId: Int

    abstract fun setupObservers()
    abstract fun setupBindings()
    abstract fun setupClickListeners()
    abstract fun setupToolbar()

    final override fun shouldObserveTitleChanges() = false

    final override fun isModal() = false

    final override fun getIndex(path: String): Int {
        return NativeDestinationDefaults.index(this, path)
    }

    final override fun handleRoute(path: String) {
        NativeDestinationDefaults.handleRoute(this, path)
    }

    /**
     * Looked up in the fragment view on each access; null before the view exists or when the
     * layout has no such id.
     */
    val collapsingToolbarLayout: CollapsingToolbarLayout?
        get() = fragment.view?.findViewById(R.id.collapsing_toolbar_layout)

    override fun toolbarForNavigation(): Toolbar? = null

    final override fun onVisibilityChanged(visible: Boolean) {
    }

    final override fun onBridgeEvent(event: BridgeEvent) {
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflates with the fragment's own layoutInflater rather than the passed inflater, and
        // leaves attaching to the container.
        return layoutInflater.inflate(layoutId, container, false)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBindings()
        setupObservers()
        // A title goes on the collapsing layout only when that layout exists, no navigation
        // toolbar is returned and its title is enabled; otherwise it goes to R.id.toolbar. With
        // this class's null toolbarForNavigation and a collapsing layout present, the title lands
        // on the collapsing layout.
        pathProperties["title"]?.let { title ->
            if (toolbarForNavigation() != null) {
                collapsingToolbarLayout?.isTitleEnabled = false
            }
            if (collapsingToolbarLayout?.isTitleEnabled == true) {
                collapsingToolbarLayout?.title = title
            } else {
                fragment.view?.findViewById<Toolbar>(R.id.toolbar)?.title = title
            }
        }
        // Runs after the title is set, so setupToolbar can still change it.
        setupToolbar()
        setupClickListeners()
    }

    fun postBridgeTask(handler: Handler?, delayMillis: Long, task: DelayedAction?) {
        NativeDestinationDefaults.postTask(this, handler, delayMillis, task)
    }

    final override fun getBridgeProperties(type: String) = NativeDestinationDefaults.bridgeProperties(this, type)
    final override fun handleMessage(message: String) {
        NativeDestinationDefaults.handleMessage(this, message)
    }
    final override fun shouldNavigateTo(path: String): Boolean = NativeDestinationDefaults.shouldNavigateTo(this, path)
    final override fun canOpenLocation(path: String): Boolean = NativeDestinationDefaults.canOpenLocation(this, path)
    final override fun getBridgeData() = NativeDestinationDefaults.bridgeData(this)
    final override fun bridgeDestinationLocation(): String = location
    final override fun bridgeWebViewIsReady(): Boolean = session.isReady
    final override fun bridgeDestinationLifecycleOwner(): LifecycleOwner = NativeDestinationDefaults.lifecycleOwner(this)
    final override fun navigateUp() {
        NativeDestinationDefaults.navigateUp(this)
    }
    final override fun navigateBack() {
        NativeDestinationDefaults.navigateBack(this)
    }
}
