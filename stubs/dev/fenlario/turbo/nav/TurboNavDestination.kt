// Stand-in for the maker's web-navigation library (not used here): a small working replacement
// with only the members that the app calls.
package dev.fenlario.turbo.nav

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.IdRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator
import dev.fenlario.navigation.navigator.Navigator
import dev.fenlario.navigation.navigator.NavigatorRule
import dev.fenlario.turbo.config.TurboPathConfigurationProperties
import dev.fenlario.turbo.delegates.TurboFragmentDelegate
import dev.fenlario.turbo.fragments.TurboFragmentViewModel
import dev.fenlario.turbo.session.TurboSession
import dev.fenlario.turbo.session.TurboSessionNavHostFragment
import dev.fenlario.turbo.visit.TurboVisitOptions

/** A fragment that the nav host shows for a location (the "location" argument it was navigated with). */
interface TurboNavDestination {
    val fragment: Fragment
        get() = this as Fragment

    val sessionNavHostFragment: TurboSessionNavHostFragment
        get() = fragment.parentFragment as? TurboSessionNavHostFragment
            ?: throw IllegalStateException("${fragment.javaClass.simpleName} is not in a TurboSessionNavHostFragment")

    val location: String
        get() = requireNotNull(fragment.arguments?.getString(NavigatorRule.ARG_LOCATION)) {
            "${fragment.javaClass.simpleName} has no location argument"
        }

    val previousLocation: String?
        get() = sessionNavHostFragment.navController.previousBackStackEntry?.arguments?.getString(NavigatorRule.ARG_LOCATION)

    val pathProperties: TurboPathConfigurationProperties
        get() = session.pathConfiguration.properties(location)

    val session: TurboSession
        get() = sessionNavHostFragment.session

    /** The destination's title, held for as long as its fragment lives. */
    val fragmentViewModel: TurboFragmentViewModel
        get() = ViewModelProvider(fragment)[TurboFragmentViewModel::class.java]

    fun delegate(): TurboFragmentDelegate

    fun toolbarForNavigation(): Toolbar?

    /** Called before this destination navigates anywhere. */
    fun onBeforeNavigation()

    fun refresh(displayProgress: Boolean = true)

    /** Whether a location may be navigated to from here; false drops the navigation. */
    fun shouldNavigateTo(newLocation: String): Boolean = true

    /** Nav options (animations, ...) for a navigation from here; null for none. */
    fun getNavigationOptions(newLocation: String, newPathProperties: TurboPathConfigurationProperties): NavOptions? = null

    fun navigate(
        location: String,
        options: TurboVisitOptions = TurboVisitOptions(),
        bundle: Bundle? = null,
        extras: FragmentNavigator.Extras? = null,
    ) {
        navigator.navigate(location, options, bundle, extras, origin = this)
    }

    fun navigateUp() = navigator.navigateUp()

    fun navigateBack() = navigator.navigateBack()

    fun clearBackStack(onCleared: () -> Unit = {}) = navigator.clearBackStack(onCleared)

    /** The nav host that shows a location navigated to from here; by default this destination's. */
    fun navHostForNavigation(newLocation: String): TurboSessionNavHostFragment = sessionNavHostFragment

    /** The nav host with the id, looked up around this destination and then in its activity. */
    fun findNavHostFragment(@IdRes navHostFragmentId: Int): TurboSessionNavHostFragment {
        val managers = generateSequence(fragment.parentFragment) { it.parentFragment }
            .map { it.childFragmentManager } + sequenceOf(fragment.requireActivity().supportFragmentManager)
        return managers.firstNotNullOfOrNull { it.findNavHost(navHostFragmentId) }
            ?: throw IllegalStateException("No TurboSessionNavHostFragment found with ID: $navHostFragmentId")
    }

    /** A launcher this destination registered for the request code, or null. */
    fun activityResultLauncher(requestCode: Int): ActivityResultLauncher<Intent>? = null

    private val navigator: Navigator
        get() = sessionNavHostFragment.navigator

    private fun FragmentManager.findNavHost(id: Int): TurboSessionNavHostFragment? =
        findFragmentById(id) as? TurboSessionNavHostFragment
}
