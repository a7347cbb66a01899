// Stand-in for the maker's web-navigation library (not used here): a small working replacement
// with only the members that the app calls.
package dev.fenlario.navigation.navigator

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.navOptions
import dev.fenlario.core.turbo.session.Session
import dev.fenlario.navigation.navigator.NavigatorRule.Companion.destinationEntries
import dev.fenlario.navigation.navigator.NavigatorRule.Companion.location
import dev.fenlario.navigation.navigator.NavigatorRule.Companion.propertiesOrEmpty
import dev.fenlario.navigation.session.SessionViewModel
import dev.fenlario.turbo.config.context
import dev.fenlario.turbo.config.logEvent
import dev.fenlario.turbo.nav.TurboNavDestination
import dev.fenlario.turbo.nav.TurboNavMode
import dev.fenlario.turbo.nav.TurboNavPresentation
import dev.fenlario.turbo.nav.TurboNavPresentationContext
import dev.fenlario.turbo.session.TurboSessionNavHostFragment
import dev.fenlario.turbo.visit.TurboVisitOptions

/**
 * Routes URLs within one nav host: asks the destination that navigates whether it may, works out a
 * NavigatorRule, and pushes, replaces, pops, clears or opens/dismisses a modal accordingly.
 */
class Navigator(val host: NavigatorHost) {

    val session: Session get() = host.session
    val navController: NavController get() = host.navController

    /** The destination on top of this host's back stack. */
    val currentDestination: TurboNavDestination?
        get() = (host as? TurboSessionNavHostFragment)?.currentNavDestination

    /** The location of the destination on top of this host's back stack. */
    val location: String?
        get() = navController.currentBackStackEntry?.location

    /**
     * Navigates to a location. The origin (by default the current destination) may refuse it in
     * shouldNavigateTo, and chooses the nav host that shows it.
     */
    fun navigate(
        location: String,
        options: TurboVisitOptions = TurboVisitOptions(),
        bundle: Bundle? = null,
        extras: FragmentNavigator.Extras? = null,
        origin: TurboNavDestination? = currentDestination,
    ) {
        // A path ("/imbox/later") is resolved against the start location of this host's session.
        @Suppress("NAME_SHADOWING")
        val location = (host as? TurboSessionNavHostFragment)?.startLocation?.takeIf { location.startsWith("/") }
            ?.let { java.net.URI(it).resolve(location).toString() } ?: location
        if (origin != null && !origin.shouldNavigateTo(location)) {
            logEvent("navigationRefused", "location" to location)
            return
        }
        val target = origin?.navHostForNavigation(location)?.navigator ?: this
        val host = target.host as? TurboSessionNavHostFragment ?: return
        val newProperties = host.session.pathConfiguration.propertiesOrEmpty(location)
        val rule = NavigatorRule(
            location = location,
            visitOptions = options,
            bundle = bundle,
            navOptions = origin?.getNavigationOptions(location, newProperties),
            extras = extras,
            pathConfiguration = host.session.pathConfiguration,
            controller = target.navController,
            sessionName = host.session.sessionName,
        )
        logEvent("navigate", "rule" to rule)
        target.route(rule, origin)
    }

    internal fun route(rule: NavigatorRule, origin: TurboNavDestination?) {
        val kind = when (rule.newNavigationMode) {
            TurboNavMode.DISMISS_MODAL -> {
                onNavigationVisit(origin) { dismissModalContextWithResult(rule) }
                return
            }
            TurboNavMode.TO_MODAL -> KIND_MODAL
            TurboNavMode.REFRESH -> 4
            TurboNavMode.NONE -> return
            TurboNavMode.IN_CONTEXT -> when (rule.newPresentation) {
                TurboNavPresentation.POP -> 3
                TurboNavPresentation.REPLACE -> 1
                TurboNavPresentation.REPLACE_ROOT -> 2
                TurboNavPresentation.CLEAR_ALL -> 5
                TurboNavPresentation.REFRESH -> 4
                TurboNavPresentation.NONE -> return
                TurboNavPresentation.DEFAULT, TurboNavPresentation.PUSH -> 0
            }
        }
        onNavigationVisit(origin, NavigatorRuleAction(this, rule, kind))
    }

    fun navigateUp() = onNavigationVisit(currentDestination, NavigatorCallbackAction(this, {}, 0))

    fun navigateBack() = onNavigationVisit(currentDestination, NavigatorCallbackAction(this, {}, 2))

    fun clearBackStack(onCleared: () -> Unit = {}) =
        onNavigationVisit(currentDestination, NavigatorCallbackAction(this, onCleared, 1))

    fun popBackStack() = onNavigationVisit(currentDestination, NavigatorSimpleAction(this, 1))

    private fun onNavigationVisit(origin: TurboNavDestination?, action: Function0<Any?>) {
        origin?.onBeforeNavigation()
        action.invoke()
    }

    private fun navigateToLocation(rule: NavigatorRule) {
        val destination = rule.newDestination
        if (destination == null) {
            logEvent("noDestinationForLocation", "location" to rule.newLocation, "uri" to rule.newProperties["uri"])
            return
        }
        // A sheet cancelled just before leaves the back stack first: its later stop then closes
        // that sheet alone, not the destination opened over it.
        if ((currentDestination as? DialogFragment)?.dialog?.isShowing == false) navController.popBackStack()
        navController.navigate(destination.id, rule.newBundle, rule.newNavOptions, rule.newExtras)
    }

    private fun isModal(entryLocation: String?): Boolean =
        (host as? TurboSessionNavHostFragment)?.session?.pathConfiguration
            ?.propertiesOrEmpty(entryLocation)?.context == TurboNavPresentationContext.MODAL

    private fun popModalContext() {
        while (navController.previousBackStackEntry != null && isModal(navController.currentBackStackEntry?.location)) {
            navController.popBackStack()
        }
    }

    private fun dismissModalContextWithResult(rule: NavigatorRule) {
        popModalContext()
        val activity = host.activity ?: return
        SessionViewModel.get(rule.newBundle.getString(NavigatorRule.ARG_SESSION_NAME) ?: session.sessionName, activity)
            .sendModalResult(rule.newModalResult)
    }

    private fun refreshCurrent() {
        if (isModal(location)) popModalContext()
        host.childFragmentManager.executePendingTransactions()
        currentDestination?.refresh(true)
    }

    private fun clearToStart() {
        val start = navController.destinationEntries().firstOrNull() ?: return
        if (navController.previousBackStackEntry == null) return
        navController.popBackStack(start.destination.id, false)
    }

    companion object {
        private const val KIND_MODAL = 6

        @JvmStatic fun routeForward(navigator: Navigator, rule: NavigatorRule) = navigator.navigateToLocation(rule)

        @JvmStatic fun routeReplace(navigator: Navigator, rule: NavigatorRule) {
            if (rule.newDestination == null) return
            navigator.navController.popBackStack()
            navigator.navigateToLocation(rule)
        }

        @JvmStatic fun routeReplaceRoot(navigator: Navigator, rule: NavigatorRule) {
            val destination = rule.newDestination ?: return
            val start = navigator.navController.destinationEntries().firstOrNull()?.destination?.id
                ?: navigator.navController.graph.startDestinationId
            navigator.navController.navigate(
                destination.id,
                rule.newBundle,
                navOptions { popUpTo(start) { inclusive = true } },
                rule.newExtras,
            )
        }

        @JvmStatic fun routeBack(navigator: Navigator, rule: NavigatorRule) {
            navigator.navController.popBackStack()
        }

        @JvmStatic fun routeRefresh(navigator: Navigator, rule: NavigatorRule) = navigator.refreshCurrent()

        @JvmStatic fun routeClearAll(navigator: Navigator, rule: NavigatorRule) = navigator.clearToStart()

        @JvmStatic fun routeToModal(navigator: Navigator, rule: NavigatorRule) = navigator.navigateToLocation(rule)

        @JvmStatic fun popBackStack(navigator: Navigator) {
            navigator.navController.popBackStack()
        }

        @JvmStatic fun clearBackStack(navigator: Navigator) = navigator.clearToStart()

        @JvmStatic fun navigateUpAndRun(navigator: Navigator, action: Function0<Any?>) {
            navigator.navController.navigateUp()
            action.invoke()
        }

        @JvmStatic fun clearAllAndRun(navigator: Navigator, action: Function0<Any?>) {
            navigator.clearToStart()
            action.invoke()
        }

        @JvmStatic fun popBackAndRun(navigator: Navigator, action: Function0<Any?>) {
            if (navigator.navController.previousBackStackEntry != null) navigator.navController.popBackStack()
            action.invoke()
        }
    }
}
