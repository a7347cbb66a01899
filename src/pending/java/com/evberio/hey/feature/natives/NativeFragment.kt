/*
 * Serves as the base for full-screen native screens. It inflates layoutId, and onViewCreated sets
 * transitions, views, click listeners and the toolbar before starting error observation and then
 * state observation. The toolbar title and subtitle come from pathProperties, and a shared view
 * model is reached through a lazy delegate. Bridge calls forward to NativeDestinationDefaults.
 * Unlike the bottom-sheet base, toolbar setup, transitions, visibility, shouldNavigateTo and
 * up/back navigation stay open for subclasses.
 */
package com.evberio.hey.feature.natives

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import appbar.AppBarOffsetListener

import com.evberio.hey.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.transition.MaterialFadeThrough
import com.google.android.material.transition.ScaleProvider

import delegates.DelegateFactory

import dev.fenlario.turbo.fragments.TurboFragment
import dev.fenlario.turbo.views.TurboWebView

import events.BridgeEvent

import navigation.InjectInitializer
import navigation.NativeDestination
import navigation.NativeDestinationDefaults

import shared.SharedViewModel

import tasks.DelayedAction

abstract class NativeFragment : TurboFragment(), NativeDestination {
    val sharedViewModelLazy = DelegateFactory.createLazy(1, InjectInitializer(this, null, 19))

    final override val webView: TurboWebView
        get() = session.webView

    /**
     * Cast from the lazy on every access; a value of any other type would throw
     * ClassCastException.
     */
    val sharedViewModel: SharedViewModel
        get() = sharedViewModelLazy.value as SharedViewModel

    abstract val layoutId: Int

    abstract fun setupViews()

    abstract fun setupClickListeners()

    abstract fun observeState()

    abstract fun observeErrors()

    /**
     * Each part is skipped when its property or view is missing; the subtitle view is made visible
     * only when a subtitle is given.
     */
    open fun setupToolbar() {
        pathProperties["title"]?.let { title ->
            view?.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar_layout)?.title = title
        }
        pathProperties["subtitle"]?.let { subtitle ->
            view?.findViewById<TextView>(R.id.toolbar_subtitle)?.let {
                it.text = subtitle
                it.visibility = View.VISIBLE
            }
        }
        toolbarForNavigation()?.setNavigationContentDescription(R.string.content_description_go_back)
        // Every call adds a new listener, so an override that runs this more than once registers
        // duplicates.
        appBarLayout?.addOnOffsetChangedListener(AppBarOffsetListener(this, 1))
    }

    open fun setupTransitions() {
        enterTransition = MaterialFadeThrough()
        exitTransition = MaterialFadeThrough()
        // When this fragment is popped, outgoing views shrink from full size to 80% while fading
        // through.
        returnTransition = MaterialFadeThrough().apply {
            secondaryAnimatorProvider = ScaleProvider().apply {
                outgoingStartScale = 1f
                outgoingEndScale = .8f
            }
        }
    }

    final override fun shouldObserveTitleChanges() = false

    final override fun isModal() = false

    final override fun getIndex(path: String): Int {
        return NativeDestinationDefaults.index(this, path)
    }

    final override fun handleRoute(path: String) {
        NativeDestinationDefaults.handleRoute(this, path)
    }

    /**
     * Null before the view exists or when the layout has no view with this id.
     */
    val appBarLayout: AppBarLayout?
        get() = view?.findViewById(R.id.app_bar_include)

    /**
     * Both steps are null-safe, so on a layout without a recycler view only the app bar is
     * expanded.
     */
    open fun scrollToTop() {
        view?.findViewById<RecyclerView>(R.id.recycler_view)?.scrollToPosition(0)
        appBarLayout?.setExpanded(true)
    }

    override fun onVisibilityChanged(visible: Boolean) {
    }

    final override fun onBridgeEvent(event: BridgeEvent) {
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return layoutInflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views and listeners are set up before the toolbar, and observation starts last, after
        // every view hook has run.
        setupTransitions()
        setupViews()
        setupClickListeners()
        setupToolbar()

        observeErrors()
        observeState()
    }

    fun postBridgeTask(handler: Handler?, delayMillis: Long, task: DelayedAction?) {
        NativeDestinationDefaults.postTask(this, handler, delayMillis, task)
    }

    final override fun getBridgeProperties(type: String) = NativeDestinationDefaults.bridgeProperties(this, type)
    final override fun handleMessage(message: String) {
        NativeDestinationDefaults.handleMessage(this, message)
    }
    override fun shouldNavigateTo(path: String): Boolean = NativeDestinationDefaults.shouldNavigateTo(this, path)
    final override fun canOpenLocation(path: String): Boolean = NativeDestinationDefaults.canOpenLocation(this, path)
    final override fun getBridgeData() = NativeDestinationDefaults.bridgeData(this)
    final override fun bridgeDestinationLocation(): String = location
    final override fun bridgeWebViewIsReady(): Boolean = session.isReady
    final override fun bridgeDestinationLifecycleOwner(): LifecycleOwner = NativeDestinationDefaults.lifecycleOwner(this)
    override fun navigateUp() {
        NativeDestinationDefaults.navigateUp(this)
    }
    override fun navigateBack() {
        NativeDestinationDefaults.navigateBack(this)
    }

    companion object {
        const val defaultFlag = 0
    }
}
