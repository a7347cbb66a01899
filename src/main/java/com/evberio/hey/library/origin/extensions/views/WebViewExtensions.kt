/*
 * Applies a shared setup to a DevToolsTurboWebView. It fetches its dependencies from Koin, sets
 * dark-mode behaviour on releases before API 33 and puts the app's user agent in front of the
 * default one. It then turns off autofill, starts the Strada bridge with a kotlinx JSON converter,
 * and turns remote debugging on or off from the stored developer setting.
 */
package com.evberio.hey.library.origin.extensions.views

import android.os.Build
import android.view.View
import android.webkit.WebView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.evberio.hey.library.origin.helpers.UserAgentBuilder
import com.evberio.shared.feature.devtools.data.WebViewDebuggingSettingRepository
import com.evberio.shared.feature.devtools.ui.DevToolsTurboWebView
import dev.fenlario.strada.Bridge
import dev.fenlario.strada.KotlinXJsonConverter
import dev.fenlario.strada.Strada
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

fun DevToolsTurboWebView.applyDefaults() {
    // An anonymous KoinComponent gives this top-level extension access to inject(), and reading
    // .value at once resolves the dependency here.
    val userAgentBuilder = object : KoinComponent {
        val value: UserAgentBuilder by inject()
    }.value
    val webViewDebuggingSettingRepository = object : KoinComponent {
        val value: WebViewDebuggingSettingRepository by inject()
    }.value

    // Configure forced dark mode for API <33
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
            // Tells WebView to use the page's own dark theme where it has one, instead of
            // darkening the page by algorithm.
            val whichStrategy = WebSettingsCompat.DARK_STRATEGY_PREFER_WEB_THEME_OVER_USER_AGENT_DARKENING
            WebSettingsCompat.setForceDarkStrategy(settings, whichStrategy)
        }

        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            // Forces dark rendering when UserAgentBuilder reports dark mode for this context;
            // otherwise FORCE_DARK_AUTO lets WebView decide.
            if (UserAgentBuilder.isDarkMode(context)) {
                WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_ON)
            } else {
                WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_AUTO)
            }
        }
    }

    // Set up user agent
    settings.userAgentString = userAgentBuilder.userAgent() + " " + settings.userAgentString

    // Disable autofill for webviews.
    importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO

    // Initialize the Strada bridge
    Bridge.initialize(this)
    // The converter is set on Strada's shared config each time a WebView is set up, not per
    // bridge.
    Strada.config.jsonConverter = KotlinXJsonConverter()

    // Enable/disable remote debugging depending on the current debugging setting
    val enabled = runBlocking { webViewDebuggingSettingRepository.observe().first().enabled }
    // runBlocking above waits on the calling thread for the first value the setting flow emits.
    // Later changes to the setting are not watched here. The call is static, so it affects every
    // WebView in the process.
    WebView.setWebContentsDebuggingEnabled(enabled)
}
