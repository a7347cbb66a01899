// Stand-in for the maker's web-navigation library (not used here): a small working replacement
// with only the members that the app calls.
package dev.fenlario.navigation.navigator

import android.os.Bundle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator
import dev.fenlario.turbo.config.TurboPathConfiguration
import dev.fenlario.turbo.config.TurboPathConfigurationProperties
import dev.fenlario.turbo.config.context
import dev.fenlario.turbo.config.fallbackUri
import dev.fenlario.turbo.config.presentation
import dev.fenlario.turbo.config.uri
import dev.fenlario.turbo.nav.TurboNavMode
import dev.fenlario.turbo.nav.TurboNavPresentation
import dev.fenlario.turbo.nav.TurboNavPresentationContext
import dev.fenlario.turbo.session.TurboSessionModalResult
import dev.fenlario.turbo.visit.TurboVisitAction
import dev.fenlario.turbo.visit.TurboVisitOptions
import java.net.MalformedURLException

/**
 * What one navigation does, worked out from the current back stack and the path properties of the
 * current and the new location: its presentation, its context, its mode and the destination the
 * new location is registered to.
 */
class NavigatorRule(
    location: String,
    visitOptions: TurboVisitOptions,
    bundle: Bundle?,
    navOptions: NavOptions?,
    extras: FragmentNavigator.Extras?,
    val pathConfiguration: TurboPathConfiguration,
    val controller: NavController,
    sessionName: String,
) {
    val currentEntry: NavBackStackEntry? = controller.currentBackStackEntry
    val currentLocation: String? = currentEntry?.location
    val previousLocation: String? = controller.previousBackStackEntry?.location
    val startLocation: String? = controller.destinationEntries().firstOrNull()?.location
    val currentProperties: TurboPathConfigurationProperties = pathConfiguration.propertiesOrEmpty(currentLocation)
    val currentPresentationContext: TurboNavPresentationContext = currentProperties.context
    val isAtStartDestination: Boolean = controller.previousBackStackEntry == null

    val newLocation: String = location
    val newVisitOptions: TurboVisitOptions = visitOptions
    val newProperties: TurboPathConfigurationProperties = pathConfiguration.propertiesOrEmpty(location)
    val newPresentationContext: TurboNavPresentationContext = newProperties.context
    val newPresentation: TurboNavPresentation = newPresentation()
    val newNavigationMode: TurboNavMode = newNavigationMode()
    val newBundle: Bundle = (bundle ?: Bundle()).apply {
        putString(ARG_LOCATION, location)
        putString(ARG_SESSION_NAME, sessionName)
        putString(ARG_VISIT_OPTIONS, visitOptions.toJson())
    }
    val newExtras: FragmentNavigator.Extras? = extras
    val newNavOptions: NavOptions? = navOptions
    val newDestination: NavDestination? = controller.graph.findByUri(newProperties.uri?.toString())
        ?: controller.graph.findByUri(newProperties.fallbackUri?.toString())
    val newModalResult: TurboSessionModalResult = TurboSessionModalResult(
        location = location,
        options = visitOptions,
        bundle = bundle,
        shouldNavigate = newProperties.presentation != TurboNavPresentation.NONE,
    )

    private fun newPresentation(): TurboNavPresentation {
        val custom = newProperties.presentation
        if (custom != TurboNavPresentation.DEFAULT) return custom

        val locationIsRoot = sameLocation(newLocation, startLocation)
        val locationIsCurrent = sameLocation(newLocation, currentLocation)
        val locationIsPrevious = sameLocation(newLocation, previousLocation)
        val replace = newVisitOptions.action == TurboVisitAction.REPLACE

        return when {
            locationIsRoot && locationIsCurrent -> TurboNavPresentation.REPLACE_ROOT
            locationIsPrevious -> TurboNavPresentation.POP
            locationIsRoot -> TurboNavPresentation.CLEAR_ALL
            locationIsCurrent || replace -> TurboNavPresentation.REPLACE
            else -> TurboNavPresentation.PUSH
        }
    }

    private fun newNavigationMode(): TurboNavMode {
        val dismissModal = currentPresentationContext == TurboNavPresentationContext.MODAL &&
            newPresentationContext == TurboNavPresentationContext.DEFAULT &&
            newPresentation != TurboNavPresentation.REPLACE_ROOT
        val toModal = currentPresentationContext == TurboNavPresentationContext.DEFAULT &&
            newPresentationContext == TurboNavPresentationContext.MODAL &&
            newPresentation != TurboNavPresentation.REPLACE_ROOT

        return when {
            dismissModal -> TurboNavMode.DISMISS_MODAL
            toModal -> TurboNavMode.TO_MODAL
            newPresentation == TurboNavPresentation.REFRESH -> TurboNavMode.REFRESH
            newPresentation == TurboNavPresentation.NONE -> TurboNavMode.NONE
            else -> TurboNavMode.IN_CONTEXT
        }
    }

    override fun toString(): String =
        "NavigatorRule(location=$newLocation, presentation=$newPresentation, context=$newPresentationContext, " +
            "mode=$newNavigationMode, destination=${newDestination?.id})"

    companion object {
        const val ARG_LOCATION = "location"
        const val ARG_SESSION_NAME = "sessionName"
        const val ARG_VISIT_OPTIONS = "visitOptions"

        internal val NavBackStackEntry.location: String?
            get() = arguments?.getString(ARG_LOCATION)

        /** The back stack without the graph's own entry, bottom first. */
        internal fun NavController.destinationEntries(): List<NavBackStackEntry> =
            currentBackStack.value.filter { it.destination !is NavGraph }

        internal fun TurboPathConfiguration.propertiesOrEmpty(location: String?): TurboPathConfigurationProperties =
            try {
                location?.let { properties(it) } ?: TurboPathConfigurationProperties()
            } catch (e: MalformedURLException) {
                TurboPathConfigurationProperties()
            }

        internal fun NavGraph.findByUri(uri: String?): NavDestination? {
            if (uri.isNullOrBlank()) return null
            val parsed = android.net.Uri.parse(uri)
            return firstOrNull { it.hasDeepLink(parsed) }
        }

        /** Locations are the same when they differ at most by a trailing slash. */
        private fun sameLocation(a: String?, b: String?): Boolean {
            if (a == null || b == null) return false
            return a.trimEnd('/') == b.trimEnd('/')
        }
    }
}
