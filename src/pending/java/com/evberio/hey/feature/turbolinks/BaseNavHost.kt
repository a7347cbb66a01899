/*
 * Supplies the shared setup for Turbolinks navigation hosts. Each WebView gets dark-mode settings,
 * a Bridge stored in its tag, a prefixed user agent, autofill switched off on Oreo and later, and
 * content debugging toggled from debug settings. Once the session exists, an offline request
 * handler is attached to it. Subclasses provide the start location, start destination and session
 * name, while the path configuration location comes from the main view model.
 */
package com.evberio.hey.feature.turbolinks

import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.lifecycle.MutableLiveData
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.evberio.hey.R
import com.evberio.hey.feature.debug.DebugSettings
import com.evberio.hey.helpers.DeviceHelper
import com.evberio.hey.helpers.Event
import com.evberio.hey.helpers.Urls
import com.evberio.hey.main.MainViewModel
import com.evberio.hey.views.NestedScrollingWebView
import com.evberio.strata.Bridge
import com.evberio.turbolinks.PathConfiguration
import com.evberio.turbolinks.TurbolinksNavHost
import com.evberio.turbolinks.TurbolinksWebView
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.KoinComponent
import org.koin.core.inject

abstract class BaseNavHost : TurbolinksNavHost(), KoinComponent {
    protected val viewModel: MainViewModel by viewModel()
    protected val urls: Urls by inject()
    val urlParamsLiveData = MutableLiveData<Event<Map<String, String>>>()

    override fun onCreateWebView(context: Context): TurbolinksWebView {
        val view = NestedScrollingWebView(context)
        // Each dependency is resolved through its own short-lived Koin component
        val deviceHelper = object : KoinComponent {
            val helper: DeviceHelper by inject()
        }.helper
        val debugSettings = object : KoinComponent {
            val settings: DebugSettings by inject()
        }.settings

        // This strategy makes the WebView use only the page's own dark theme, never automatic
        // color darkening.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
            WebSettingsCompat.setForceDarkStrategy(view.settings, WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY)
        }
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            // Device dark mode forces dark on; otherwise AUTO lets the WebView decide from the app
            // theme.
            if (deviceHelper.isDarkMode(view.context)) {
                WebSettingsCompat.setForceDark(view.settings, WebSettingsCompat.FORCE_DARK_ON)
            } else {
                WebSettingsCompat.setForceDark(view.settings, WebSettingsCompat.FORCE_DARK_AUTO)
            }
        }
        // The Bridge is attached through the view's tag, so it stays tied to this particular
        // WebView.
        view.tag = Bridge(view)
        // The app prefix is prepended, so the default user agent string remains intact after it.
        view.settings.userAgentString = "Haystack Android ${view.settings.userAgentString}"
        if (deviceHelper.isAtLeastOreo()) {
            view.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
        }
        // This call is static and process-wide, so it affects every WebView, not just this one.
        WebView.setWebContentsDebuggingEnabled(debugSettings.isWebContentsDebuggingEnabled())
        return view
    }

    override fun onSessionCreated() {
        super.onSessionCreated()
        // Runs after super so the session already exists; requireActivity throws if the fragment
        // is not attached.
        session.offlineRequestHandler = OfflineRequestHandler(requireActivity(), session)
    }

    override val pathConfigurationLocation: PathConfiguration.Location
        get() = viewModel.configuration().pathConfigurationLocation()

    override val navGraphId: Int
        get() = R.navigation.nav_graph
}
