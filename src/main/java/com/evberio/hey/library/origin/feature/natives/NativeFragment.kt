/*
 * Base for full-screen native Turbo fragments that inflate layoutResId and build the screen
 * through hooks that onViewCreated calls in a fixed order: setupTransitions, setupViews,
 * observeViewModel, configureToolbar, setupMenu, setupListeners. Subclasses must supply the
 * abstract hooks and may override configureToolbar, setupTransitions, scrollToTop and
 * shouldNavigateTo. Building URLs, checking hosts and converting mailto addresses go to a lazily
 * injected LinkResolver, while navigation calls use BridgeNavDestination's defaults. Each read of
 * isWebOnlyMode asks the stored openLinksInBrowser preference.
 */
package com.evberio.hey.library.origin.feature.natives

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.FragmentNavigator
import androidx.recyclerview.widget.RecyclerView
import com.evberio.hey.library.origin.feature.boxes.inbox.InboxOffsetListener
import com.evberio.hey.library.origin.feature.prefs.PersistentPrefs
import com.evberio.hey.library.resources.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.transition.MaterialFadeThrough
import dev.fenlario.turbo.fragments.TurboFragment
import dev.fenlario.turbo.session.TurboSessionModalResult
import dev.fenlario.turbo.visit.TurboVisitOptions
import kotlin.LazyThreadSafetyMode
import app.navigation.maps.BridgeNavDestination
import app.navigation.maps.LinkResolver
import org.koin.android.ext.android.get

@Suppress("UnnecessaryAbstractClass", "TooManyFunctions")
abstract class NativeFragment :
    TurboFragment(),
    BridgeNavDestination {
    /**
     * Looked up from Koin on first access; SYNCHRONIZED lets only one thread run the lookup.
     */
    private val navigatorHolder: LinkResolver by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<LinkResolver>() }
    private val preferencesHolder: PersistentPrefs by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<PersistentPrefs>() }

    val navigator: LinkResolver
        get() = navigatorHolder

    final override val isWebOnlyMode: Boolean
        get() = preferencesHolder.openLinksInBrowser

    abstract val layoutResId: Int

    abstract fun observeViewModel()

    /**
     * Each step is skipped when its path property or view id is missing, so layouts without a
     * subtitle view or app bar still work.
     */
    open fun configureToolbar() {
        pathProperties["title"]?.let { title ->
            view?.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar_layout)?.title = title
        }
        pathProperties["subtitle"]?.let { subtitle ->
            view?.findViewById<TextView>(R.id.toolbar_subtitle)?.apply {
                text = subtitle
                visibility = View.VISIBLE
            }
        }
        toolbarForNavigation()?.apply {
            setNavigationContentDescription(R.string.content_description_go_back)
        }
        // Each call registers a new InboxOffsetListener on the app bar, built with this fragment
        // and 1.
        view?.findViewById<AppBarLayout>(R.id.app_bar_include)?.let { appBarLayout ->
            InboxOffsetListener(this, 1).apply {
                appBarLayout.addOnOffsetChangedListener(this)
            }
        }
    }

    /**
     * Enter and exit use a plain fade-through, while the return transition comes from
     * BridgeNavDestination's factory.
     */
    open fun setupTransitions() {
        enterTransition = MaterialFadeThrough()
        exitTransition = MaterialFadeThrough()
        returnTransition = BridgeNavDestination.createFadeThroughTransition()
    }

    abstract fun setupViews()

    abstract fun setupMenu()

    abstract fun setupListeners()

    // Scrolls to the top of the content view and expands the app bar to show the header.
    open fun scrollToTop() {
        view?.findViewById<RecyclerView>(R.id.recycler_view)?.scrollToPosition(0)
        view?.findViewById<AppBarLayout>(R.id.app_bar_include)?.setExpanded(true)
    }

    // BridgeNavDestination implementation
    final override fun resolvePath(path: String): String = navigator.buildUrl(path)

    final override fun isSameHost(url: String): Boolean = navigator.isSameHost(url)

    final override fun toAbsoluteUrl(mailTo: String): String = navigator.buildMailtoUrl(mailTo)

    final override fun navigate(
        location: String,
        options: TurboVisitOptions,
        bundle: Bundle?,
        extras: FragmentNavigator.Extras?
    ) {
        super<BridgeNavDestination>.navigate(location, options, bundle, extras)
    }

    final override fun navigateBack() {
        super<BridgeNavDestination>.navigateBack()
    }

    final override fun navigateUp() {
        super<BridgeNavDestination>.navigateUp()
    }

    /**
     * Unlike the other navigation members this one is open, so a subclass can change which
     * locations it follows.
     */
    override fun shouldNavigateTo(location: String) = super<BridgeNavDestination>.shouldNavigateTo(location)

    final override fun shouldObserveTitleChanges(): Boolean = false

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = layoutInflater.inflate(layoutResId, container, false)

    /**
     * The returned location is opened through openInBaseActivity before TurboFragment runs its own
     * modal-result handling.
     */
    override fun onStartAfterModalResult(result: TurboSessionModalResult) {
        openInBaseActivity(result.location)
        super.onStartAfterModalResult(result)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // The superclass setup finishes before any hook runs; transitions come before views here,
        // the reverse of NativeBottomSheetFragment.
        super.onViewCreated(view, savedInstanceState)
        setupTransitions()
        setupViews()
        observeViewModel()
        // Runs after observeViewModel and setupViews, so the toolbar is configured on views that
        // are already set up.
        configureToolbar()
        setupMenu()
        setupListeners()
    }
}
