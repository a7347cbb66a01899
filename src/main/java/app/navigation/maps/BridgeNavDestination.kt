/*
 * Decides, for each link a web screen is asked to follow, whether the web view loads it in the app
 * or hands it to a mail composer, the device's email or calendar app, the browser or a custom tab.
 * shouldNavigateTo reads the server's path configuration through pathPropertiesFor and
 * getPathSettings, picks a RouteCommand and carries it out, returning true only when the visit
 * stays in the app. navigate, navigateBack and navigateUp wrap the base visits to handle
 * downloads, server-set back paths and the host activity. Implementers supply isWebOnlyMode,
 * toAbsoluteUrl and resolvePath.
 */
package app.navigation.maps

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.MailTo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Patterns
import androidx.navigation.fragment.FragmentNavigator
import com.evberio.heyshared.library.models.build.HeyApp
import com.evberio.heyshared.library.viewbase.navigation.Destination.RouteCommand
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import com.google.android.material.R
import com.google.android.material.color.MaterialColors
import com.google.android.material.transition.MaterialFadeThrough
import com.google.android.material.transition.ScaleProvider
import dev.fenlario.strada.BridgeDestination
import dev.fenlario.strada.Message
import dev.fenlario.turbo.nav.TurboNavDestination
import dev.fenlario.turbo.views.TurboWebView
import dev.fenlario.turbo.visit.TurboVisitOptions
import java.net.MalformedURLException

/**
 * Joins the navigation destination with the bridge destination, so one screen both routes visits
 * and takes bridge messages; the defaults here work through the shared session and the fragment.
 */
interface BridgeNavDestination : TurboNavDestination, BridgeDestination {
    /**
     * Read from the session on each access rather than stored, so every destination of a session
     * sees the same web view.
     */
    val webView: TurboWebView
        get() = session.webView

    /**
     * Whether every link leaving the app opens in the browser (the user's "web only" choice) rather
     * than in a custom tab.
     */
    val isWebOnlyMode: Boolean

    /** Told when the device goes offline or back online; screens that show that state override it. */
    fun updateOfflineState(isOffline: Boolean) {
    }

    /** The app's new-message URL for a mailto: location. */
    fun toAbsoluteUrl(mailTo: String): String

    fun onBridgeMessage(message: Message) {}

    fun onRefreshStateChanged(refreshing: Boolean) {}

    fun hasCustomNavigation(): Boolean = false

    fun openInBaseActivity(newLocation: String) {
        // Only same-host links are reported, and only when the activity is a DestinationHost;
        // otherwise nothing happens.
        if (isSameHost(newLocation)) {
            (fragment.activity as? DestinationHost)?.onNavigatingTo(newLocation)
        }
    }

    fun openInExternalBrowser(location: String) {
        // With the fragment detached there is no context to start from, so the link is dropped
        // silently.
        val context = fragment.context ?: return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(location))
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No app can view the URI; the failure is only logged locally and the link stays
            // unopened.
            ClogLogger.logger.logLocally(ClogLevel.E, LOG_TAG, "Browser activity error", e)
        }
    }

    fun openInCustomTab(location: String) {
        val context = fragment.context ?: return
        // OR-ing in 0xFF000000 forces full opacity: a surface colour of 0x80FFFFFF becomes
        // 0xFFFFFFFF, so the toolbar and navigation bar never draw see-through.
        val color = MaterialColors.getColor(context, R.attr.colorSurface, "Color attr not available in theme") or
                0xFF000000.toInt()

        // A custom tab is a view intent with the custom-tabs extras: a browser that supports them
        // opens a tab over the app, any other browser opens the page as usual.
        val tabIntent = Intent(Intent.ACTION_VIEW)
        // The session extra, even when null, is what marks the view intent as a custom-tabs
        // request.
        tabIntent.putExtra(CUSTOM_TABS_EXTRA_SESSION, null as Bundle?)
        tabIntent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1)
        tabIntent.putExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", true)

        val colorScheme = Bundle()
        colorScheme.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", color)
        colorScheme.putInt("androidx.browser.customtabs.extra.NAVIGATION_BAR_COLOR", color)
        tabIntent.putExtra("androidx.browser.customtabs.extra.COLOR_SCHEME_PARAMS", colorScheme)
        // The colours go into the colour-scheme bundle and also straight onto the intent, so a
        // browser reading either form gets them.
        tabIntent.putExtras(colorScheme)

        try {
            tabIntent.data = Uri.parse(location)
            context.startActivity(tabIntent, null)
        } catch (e: Exception) {
            // Any failure, including no activity for the tab intent, falls back to a plain browser
            // view, which in turn only logs if that fails too.
            openInExternalBrowser(location)
        }
    }

    fun pathPropertiesFor(location: String): HashMap<String, String>? {
        return try {
            // A location the path configuration cannot read as a URL yields null, which the
            // callers below treat as not routable in the app.
            session.pathConfiguration.properties(location)
        } catch (e: MalformedURLException) {
            null
        }
    }

    fun getPathSettings(): HashMap<String, String> {
        return session.pathConfiguration.settings
    }

    fun resolveMailtoLocation(location: String): String {
        if (MailTo.isMailTo(location)) {
            return toAbsoluteUrl(location)
        }
        if (isEmailAddress(location)) {
            return toAbsoluteUrl("mailto:$location")
        }
        return location
    }

    /** A path of the app's server becomes its full URL; other locations stay as they are. */
    fun normalizeLocation(location: String): String =
        if (location.startsWith("/")) resolvePath(location) else location

    fun resolvePath(path: String): String

    /** Whether a location is on the host of this destination's own page. */
    fun isSameHost(location: String): Boolean {
        // A location without a host, such as a mailto: URI, is never same-host; hosts compare
        // case-insensitively.
        val host = Uri.parse(location).host ?: return false
        return host.equals(Uri.parse(this.location).host, ignoreCase = true)
    }

    fun isInternalNavigation(newLocation: String): Boolean {
        // Without readable path properties a location is never internal.
        val properties = pathPropertiesFor(newLocation) ?: return false
        val isUrlWithinAppDomain = isSameHost(newLocation)

        val settings = getPathSettings()
        val uri = Uri.parse(newLocation)
        val host = uri.host

        // The setting is a comma list: "a.test, b.test" becomes [a.test, b.test], and a missing
        // setting means no extra hosts.
        val externalHosts = settings["external_navigable_hosts"]
            ?.split(",")
            ?.map { it.trim() }
            ?: emptyList()

        val isExternalNavigableDomain = host != null && externalHosts.any { allowedHost ->
            val allowedHostParsed = Uri.parse(allowedHost).host ?: allowedHost
            allowedHostParsed.equals(host, ignoreCase = true)
        }

        val openInBrowser = properties["open_in_browser"]?.toBoolean() ?: false
        val openInCalendarApp = properties["open_in_calendar_app"]?.toBoolean() ?: false
        val openInEmailApp = properties["open_in_email_app"]?.toBoolean() ?: false

        // Being on an allowed host is not enough: any path flag that sends the link to the
        // browser, calendar or email app keeps it out of the web view.
        val isValidInternalNavigation =
            (isUrlWithinAppDomain || isExternalNavigableDomain) &&
                    !openInBrowser &&
                    !openInCalendarApp &&
                    !openInEmailApp

        return isValidInternalNavigation
    }

    fun opensLinksInBrowser(): Boolean = isWebOnlyMode

    /**
     * The order of the branches is the priority: in-app navigation first, then e-mail addresses,
     * then same-host calendar and email-app paths, then the browser and custom-tab choices. Only
     * NAVIGATE returns true; every other outcome is handled here and tells the web view not to
     * load the link itself.
     */
    override fun shouldNavigateTo(newLocation: String): Boolean {
        val isResolvableInternally = isInternalNavigation(newLocation)

        val command = when {
            isResolvableInternally -> RouteCommand.NAVIGATE

            // Reached only by links that are not internal, so a mailto: link turns into an in-app
            // composer visit.
            MailTo.isMailTo(newLocation) || isEmailAddress(newLocation) -> RouteCommand.NAVIGATE_MAILTO

            pathPropertiesFor(newLocation)?.let {
                isSameHost(newLocation) && it["open_in_calendar_app"]?.toBoolean() == true
            } == true -> RouteCommand.OPEN_CALENDAR_APP

            pathPropertiesFor(newLocation)?.let {
                isSameHost(newLocation) && it["open_in_email_app"]?.toBoolean() == true
            } == true -> RouteCommand.OPEN_EMAIL_APP

            else -> {
                val properties = pathPropertiesFor(newLocation)

                when {
                    properties == null ->
                        if (pathPropertiesFor(newLocation) != null) RouteCommand.OPEN_CUSTOM_TAB else RouteCommand.STOP

                    // The user's web-only choice sends every remaining link to the browser, ahead
                    // of the per-URL list.
                    opensLinksInBrowser() -> RouteCommand.OPEN_BROWSER

                    else -> {
                        val externalBrowserUrls = getPathSettings()["external_browser_urls"]
                            ?.split(",")
                            ?.map { it.trim() }
                            ?: emptyList()

                        when {
                            externalBrowserUrls.contains(newLocation) ||
                                    properties["open_in_browser"]?.toBoolean() == true -> RouteCommand.OPEN_BROWSER

                            pathPropertiesFor(newLocation) != null -> RouteCommand.OPEN_CUSTOM_TAB

                            else -> RouteCommand.STOP
                        }
                    }
                }
            }
        }

        when (command) {
            // STOP falls through to the final return false, leaving the link unopened.
            RouteCommand.STOP -> {}

            RouteCommand.NAVIGATE -> return true

            RouteCommand.NAVIGATE_MAILTO -> {
                navigate(resolveMailtoLocation(newLocation))
                // The composer URL is visited through navigate, and false stops the web view
                // loading the raw location.
                return false
            }

            RouteCommand.OPEN_BROWSER -> {
                openInExternalBrowser(newLocation)
                return false
            }

            RouteCommand.OPEN_EMAIL_APP -> {
                // The intent is pinned to the email app's package; if that app is missing the user
                // is sent to its store listing instead. When it starts, control falls through to
                // return false.
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(newLocation)
                ).setPackage(HeyApp.Email.packageName)
                try {
                    fragment.context?.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    navigate("https://play.google.com/store/apps/details?id=com.example.mailapp")
                    ClogLogger.logger.logLocally(ClogLevel.W, LOG_TAG, "Email activity error", e)
                    return false
                }
            }

            RouteCommand.OPEN_CALENDAR_APP -> {
                // Handled like the email case, but pinned to the calendar app's package.
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(newLocation)
                ).setPackage(HeyApp.Calendar.packageName)
                try {
                    fragment.context?.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    navigate("https://play.google.com/store/apps/details?id=com.example.calendarapp")
                    ClogLogger.logger.logLocally(ClogLevel.W, LOG_TAG, "Calendar activity error", e)
                    return false
                }
            }

            RouteCommand.OPEN_CUSTOM_TAB -> {
                openInCustomTab(newLocation)
                return false
            }
        }

        return false
    }

    override fun bridgeWebViewIsReady(): Boolean {
        // Readiness is taken straight from the session's own flag.
        return session.isReady
    }

    override fun navigate(
        location: String,
        options: TurboVisitOptions,
        bundle: Bundle?,
        extras: FragmentNavigator.Extras?,
    ) {
        val properties = pathPropertiesFor(location)
        // Only a value reading "true" counts; a missing key or any other value means not
        // downloadable.
        val downloadable = properties?.get("downloadable")?.toBoolean() == true
        val originIntentHandler = bundle?.containsKey("origin_intent_handler") == true
        // Downloads already handed over by the origin intent handler are not navigated to again.
        val shouldIntercept = !(downloadable && originIntentHandler)

        if (shouldIntercept) {
            // The host activity hears of same-host locations before the visit starts.
            openInBaseActivity(location)
            super.navigate(location, options, bundle, extras)
        }
    }

    override fun navigateBack() {
        val properties = pathProperties
        // A navigate_back_path in the current page's properties replaces the stack pop with a
        // forward visit to that path, resolved to a full URL.
        val navigateBackPath = properties["navigate_back_path"]

        if (navigateBackPath != null) {
            val backPath = resolvePath(navigateBackPath)
            navigate(backPath)
        } else {
            super.navigateBack()
        }
    }

    override fun navigateUp() {
        val properties = pathProperties
        // Up follows the same rule as back.
        val navigateBackPath = properties["navigate_back_path"]

        if (navigateBackPath != null) {
            val backPath = resolvePath(navigateBackPath)
            navigate(backPath)
        } else {
            super.navigateUp()
        }
    }

    companion object {
        private const val LOG_TAG = "BridgeNavDestination"
        private const val CUSTOM_TABS_EXTRA_SESSION = "android.support.customtabs.extra.SESSION"

        private fun isEmailAddress(location: String): Boolean =
            Patterns.EMAIL_ADDRESS.matcher(location).matches()

        fun runAfterDelay(
            target: BridgeNavDestination,
            handler: Handler,
            callback: () -> Unit,
        ) {
            // The callback runs on the handler's looper 500 ms after posting.
            handler.postDelayed({ callback() }, 500L)
        }

        /** The transition of a destination's return: a fade-through whose outgoing view shrinks. */
        val fadeThroughTransition: MaterialFadeThrough
            get() = createFadeThroughTransition()

        /**
         * Each call builds a new transition, so the getter above hands out a fresh one on every
         * read; the outgoing view shrinks from full size to 80% while fading.
         */
        fun createFadeThroughTransition(): MaterialFadeThrough {
            return MaterialFadeThrough().apply {
                val scaleProvider = ScaleProvider()
                scaleProvider.outgoingStartScale = 1f
                scaleProvider.outgoingEndScale = 0.8f
                secondaryAnimatorProvider = scaleProvider
            }
        }
    }
}
