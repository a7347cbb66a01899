// Stand-in for the maker's web-navigation library (not used here): a small working replacement
// with only the members that the app calls.
package dev.fenlario.turbo.delegates

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigator
import dev.fenlario.turbo.nav.TurboNavDestination
import dev.fenlario.turbo.session.TurboSessionNavHostFragment
import dev.fenlario.turbo.visit.TurboVisitOptions

/** Navigation inside a nav host nested in a fragment (e.g. search results inside the search screen). */
class TurboNestedFragmentDelegate(
    val fragment: Fragment,
    @IdRes val navHostFragmentId: Int,
) {
    val navHostFragment: TurboSessionNavHostFragment
        get() = fragment.childFragmentManager.findFragmentById(navHostFragmentId) as? TurboSessionNavHostFragment
            ?: throw IllegalStateException("No TurboSessionNavHostFragment found with ID: $navHostFragmentId")

    val currentNavDestination: TurboNavDestination?
        get() = navHostFragment.currentNavDestination

    fun navigate(
        location: String,
        options: TurboVisitOptions = TurboVisitOptions(),
        bundle: Bundle? = null,
        extras: FragmentNavigator.Extras? = null,
    ) {
        currentNavDestination?.navigate(location, options, bundle, extras)
            ?: navHostFragment.navigator.navigate(location, options, bundle, extras, origin = null)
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

    fun reset(onReset: () -> Unit = {}) = navHostFragment.reset(onReset)
}
