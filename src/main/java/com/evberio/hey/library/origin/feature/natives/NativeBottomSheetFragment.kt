/*
 * Base for native bottom-sheet screens that inflate a layout chosen by the subclass and handle
 * links through an injected LinkResolver. onViewCreated runs a fixed order: setupViews,
 * setupTransitions, the title from pathProperties, then setupMenu and setupListeners. Building
 * URLs, checking hosts and converting mailto addresses go to the resolver. Navigation calls go to
 * BridgeNavDestination's default implementations.
 */
package com.evberio.hey.library.origin.feature.natives

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.FragmentNavigator
import com.evberio.hey.library.origin.feature.prefs.PersistentPrefs
import com.evberio.hey.library.resources.R
import com.google.android.material.appbar.CollapsingToolbarLayout
import app.navigation.maps.BridgeNavDestination
import app.navigation.maps.LinkResolver
import dev.fenlario.turbo.fragments.TurboBottomSheetDialogFragment
import dev.fenlario.turbo.visit.TurboVisitOptions
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.get

@Suppress("TooManyFunctions")
abstract class NativeBottomSheetFragment :
    TurboBottomSheetDialogFragment(),
    BridgeNavDestination {
    /**
     * Looked up from Koin on first access rather than at construction; SYNCHRONIZED lets only one
     * thread run the lookup.
     */
    private val navigatorHolder: LinkResolver by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<LinkResolver>() }
    private val preferencesHolder: PersistentPrefs by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<PersistentPrefs>() }

    val navigator: LinkResolver
        get() = navigatorHolder

    /**
     * Reads the stored preference on every access instead of caching it.
     */
    final override val isWebOnlyMode: Boolean
        get() = preferencesHolder.openLinksInBrowser

    abstract val layoutResId: Int

    /**
     * Returns null before the view exists or when the layout has no collapsing toolbar.
     */
    fun findCollapsingToolbar(): CollapsingToolbarLayout? =
        fragment.view?.findViewById(R.id.collapsing_toolbar_layout)

    final override fun shouldObserveTitleChanges(): Boolean = false

    override fun toolbarForNavigation(): Toolbar? = null

    /**
     * Uses the fragment's own layoutInflater rather than the inflater argument; attachToRoot is
     * false because the framework attaches the returned view.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = layoutInflater.inflate(layoutResId, container, false)

    final override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupTransitions()
        pathProperties["title"]?.let { title ->
            if (toolbarForNavigation() != null) {
                findCollapsingToolbar()?.isTitleEnabled = false
            }
            // The title goes to the collapsing toolbar only when it exists and its title is
            // enabled; otherwise it goes to R.id.toolbar, and nothing is set if neither view is
            // found.
            if (findCollapsingToolbar()?.isTitleEnabled == true) {
                findCollapsingToolbar()?.title = title
            } else {
                fragment.view?.findViewById<Toolbar>(R.id.toolbar)?.title = title
            }
        }
        setupMenu()
        setupListeners()
    }

    abstract fun setupTransitions()

    abstract fun setupViews()

    abstract fun setupMenu()

    abstract fun setupListeners()

    // BridgeNavDestination implementation
    final override fun resolvePath(path: String): String = navigator.buildUrl(path)

    /**
     * The explicit super<BridgeNavDestination> picks the interface default rather than any
     * TurboBottomSheetDialogFragment version of the same member; navigate, navigateBack and
     * navigateUp below do the same.
     */
    final override fun shouldNavigateTo(location: String): Boolean = super<BridgeNavDestination>.shouldNavigateTo(location)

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
}
