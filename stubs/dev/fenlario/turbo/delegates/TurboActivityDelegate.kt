// Stand-in for the maker's web-navigation library (not used here): a small working replacement
// with only the members that the app calls.
package dev.fenlario.turbo.delegates

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator
import dev.fenlario.turbo.nav.TurboNavDestination
import dev.fenlario.turbo.session.TurboSessionNavHostFragment
import dev.fenlario.turbo.visit.TurboVisitOptions

/**
 * The activity's side of navigation: the nav hosts it registered, which one is current, and
 * navigation to a URL from outside any destination. Back goes back in the current host while it can.
 * The nav host must already be in the activity's fragment manager.
 */
class TurboActivityDelegate(
    val activity: AppCompatActivity,
    @IdRes currentNavHostFragmentId: Int,
) {
    private val navHostFragments = LinkedHashMap<Int, TurboSessionNavHostFragment>()

    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            currentNavDestination?.navigateBack() ?: currentSessionNavHostFragment.navigator.popBackStack()
        }
    }

    private val destinationListener = NavController.OnDestinationChangedListener { controller, _, _ ->
        if (controller === currentSessionNavHostFragment.navController) updateBackCallback()
    }

    @IdRes
    var currentNavHostFragmentId: Int = currentNavHostFragmentId
        set(value) {
            field = value
            updateBackCallback()
        }

    val currentSessionNavHostFragment: TurboSessionNavHostFragment
        get() = navHostFragment(currentNavHostFragmentId)

    val currentNavDestination: TurboNavDestination?
        get() = currentSessionNavHostFragment.currentNavDestination

    init {
        registerNavHostFragment(currentNavHostFragmentId)
        activity.onBackPressedDispatcher.addCallback(activity, backCallback)
        updateBackCallback()
    }

    fun registerNavHostFragment(@IdRes navHostFragmentId: Int): TurboSessionNavHostFragment {
        val host = activity.supportFragmentManager.findFragmentById(navHostFragmentId) as? TurboSessionNavHostFragment
            ?: throw IllegalStateException("No TurboSessionNavHostFragment found with ID: $navHostFragmentId")
        navHostFragments[navHostFragmentId] = host
        host.navController.addOnDestinationChangedListener(destinationListener)
        return host
    }

    fun navHostFragment(@IdRes navHostFragmentId: Int): TurboSessionNavHostFragment =
        navHostFragments[navHostFragmentId]
            ?: throw IllegalStateException("No registered TurboSessionNavHostFragment with ID: $navHostFragmentId")

    /** Navigates from the current destination (or from the host when none is shown yet). */
    fun navigate(
        location: String,
        options: TurboVisitOptions = TurboVisitOptions(),
        bundle: Bundle? = null,
        extras: FragmentNavigator.Extras? = null,
    ) {
        val destination = currentNavDestination
        if (destination != null) {
            destination.navigate(location, options, bundle, extras)
        } else {
            currentSessionNavHostFragment.navigator.navigate(location, options, bundle, extras, origin = null)
        }
    }

    fun navigateUp() {
        currentNavDestination?.navigateUp()
    }

    fun navigateBack() {
        currentNavDestination?.navigateBack()
    }

    fun clearBackStack(onCleared: () -> Unit = {}) {
        currentNavDestination?.clearBackStack(onCleared) ?: onCleared()
    }

    fun refresh(displayProgress: Boolean = true) {
        currentNavDestination?.refresh(displayProgress)
    }

    /** Every host's session starts over, and its screens are rebuilt from its start location. */
    fun resetSessions() {
        resetNavHostFragments()
    }

    /** Every host goes back to its start location, with a fresh page and newly built screens. */
    fun resetNavHostFragments() {
        navHostFragments.values.forEach { it.reset() }
    }

    /** Sessions and back stacks both start over. */
    fun resetNavigation() {
        resetNavHostFragments()
    }

    private fun updateBackCallback() {
        backCallback.isEnabled = navHostFragments[currentNavHostFragmentId]?.navController?.previousBackStackEntry != null
    }
}
