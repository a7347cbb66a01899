/*
 * Base for login screens: it inflates the subclass's layout, sets fade-through transitions and
 * calls the four setup hooks once the view exists. URL resolution, host checks and mailto handling
 * are passed to the injected LinkResolver. The navigation members run the BridgeNavDestination
 * implementations, and web-only mode follows the stored open-links-in-browser preference.
 */
package com.evberio.heyshared.feature.login.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.FragmentNavigator
import com.evberio.heyshared.feature.login.presentation.base.LoginBaseViewModel
import com.google.android.material.transition.MaterialFadeThrough
import dev.fenlario.turbo.fragments.TurboFragment
import dev.fenlario.turbo.session.TurboSessionModalResult
import dev.fenlario.turbo.visit.TurboVisitOptions
import app.navigation.maps.BridgeNavDestination
import app.navigation.maps.LinkResolver
import com.evberio.hey.library.origin.feature.prefs.PersistentPrefs
import org.koin.android.ext.android.inject

abstract class LoginBaseFragment<T : LoginBaseViewModel> : TurboFragment(), BridgeNavDestination {

    abstract val layoutId: Int

    abstract val viewModel: T

    override fun shouldObserveTitleChanges(): Boolean = false

    val pathHelper: LinkResolver by inject()

    private val preferences: PersistentPrefs by inject()

    /**
     * Because this is a getter, the preference is read again on each access.
     */
    override val isWebOnlyMode: Boolean get() = preferences.openLinksInBrowser

    /**
     * The view is inflated with the fragment's own layoutInflater and attachToRoot false, leaving
     * the fragment manager to add it to the container.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = layoutInflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enterTransition = MaterialFadeThrough()
        exitTransition = MaterialFadeThrough()
        returnTransition = MaterialFadeThrough()

        // The hooks run after super in a fixed order: toolbar, click listeners, app bar, then
        // observers. All of them can rely on the view already existing.
        setupToolbar()
        setupClickListeners()
        setupAppBar()
        setupObservers()
    }

    abstract fun setupToolbar()

    abstract fun setupClickListeners()

    abstract fun setupAppBar()

    abstract fun setupObservers()

    override fun resolvePath(path: String): String = pathHelper.buildUrl(path)

    override fun isSameHost(url: String): Boolean = pathHelper.isSameHost(url)

    override fun toAbsoluteUrl(mailTo: String): String = pathHelper.buildMailtoUrl(mailTo)

    /**
     * The modal result's location is opened in the base activity before the default handling runs.
     */
    override fun onStartAfterModalResult(result: TurboSessionModalResult) {
        openInBaseActivity(result.location)
        super.onStartAfterModalResult(result)
    }

    override fun navigate(
        location: String,
        options: TurboVisitOptions,
        bundle: Bundle?,
        extras: FragmentNavigator.Extras?
    ) {
        // The explicit super selects the BridgeNavDestination default, and navigateUp,
        // navigateBack and shouldNavigateTo below do the same.
        super<BridgeNavDestination>.navigate(location, options, bundle, extras)
    }

    override fun navigateUp() {
        super<BridgeNavDestination>.navigateUp()
    }

    override fun navigateBack() {
        super<BridgeNavDestination>.navigateBack()
    }

    override fun shouldNavigateTo(newLocation: String): Boolean =
        super<BridgeNavDestination>.shouldNavigateTo(newLocation)
}
