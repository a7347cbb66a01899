/*
 * Base navigation host for Turbo web sessions. It tells Turbo where to load path configuration
 * from, using the bundled asset and optionally a remote copy chosen by the current config. It
 * lists the activities and fragments the navigator may route to. It prepares each new WebView:
 * dark mode on older Android, user agent prefix, autofill off, Strada bridge and content
 * debugging. Once the session exists, it installs an offline request handler and turns session and
 * Strada debug logging off.
 */
package com.evberio.hey.base

import android.content.Context
import android.os.Build
import android.view.View
import android.webkit.WebView

import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import com.evberio.hey.feature.account.InactiveAccountActivity
import com.evberio.hey.feature.boxes.aside.SetAsideFragment
import com.evberio.hey.feature.boxes.bubbleup.BubbleUpFragment
import com.evberio.hey.feature.boxes.inbox.InboxFragment
import com.evberio.hey.feature.boxes.later.ReplyLaterFragment
import com.evberio.hey.feature.boxes.papertrail.PaperTrailFragment
import com.evberio.hey.feature.composer.WebComposerFragment
import com.evberio.hey.feature.coverart.CoverArtSettingsFragment
import com.evberio.hey.feature.downloads.DownloadsFragment
import com.evberio.hey.feature.renvonix.RenvoNixFragment
import com.evberio.hey.feature.identity.IdentitySwitcherFragment
import com.evberio.hey.feature.login.LoginPasswordFragment
import com.evberio.hey.feature.login.LoginPasswordResetFragment
import com.evberio.hey.feature.login.LoginRecoveryCodeFragment
import com.evberio.hey.feature.login.LoginTwoFactorTokenProcessorFragment
import com.evberio.hey.feature.login.LoginTwoFactorTotpFragment
import com.evberio.hey.feature.openablefiles.OpenableFilesFragment
import com.evberio.hey.feature.parkedemail.actions.ParkedEmailActionsMenuFragment
import com.evberio.hey.feature.search.SearchFragment
import com.evberio.hey.feature.search.SearchHistoryFragment
import com.evberio.hey.feature.search.SearchResultsFragment
import com.evberio.hey.feature.settings.SettingsDevAccessFragment
import com.evberio.hey.feature.settings.SettingsDeviceContactsFragment
import com.evberio.hey.feature.settings.SettingsFragment
import com.evberio.hey.feature.settings.SettingsLinkAccountFragment
import com.evberio.hey.feature.settings.SettingsLogsFragment
import com.evberio.hey.feature.settings.SettingsOfflineFragment
import com.evberio.hey.feature.settings.SettingsStageFragment
import com.evberio.hey.feature.settings.SettingsSwipeActionsFragment
import com.evberio.hey.feature.start.StartActivity
import com.evberio.hey.feature.start.StartClearFragment
import com.evberio.hey.feature.start.StartLandingFragment
import com.evberio.hey.feature.stickies.actions.StickyActionsMenuFragment
import com.evberio.hey.feature.stickies.edit.StickyEditFragment
import com.evberio.hey.feature.viewers.ImageViewerFragment
import com.evberio.hey.feature.viewers.VideoPlayerFragment
import com.evberio.hey.feature.web.WebBottomSheetFragment
import com.evberio.hey.feature.web.WebFragment
import com.evberio.hey.feature.web.WebModalFragment
import com.evberio.hey.main.MainActivity

import config.ConfigLoader

import debug.DebugSettings

import dev.fenlario.strada.Bridge
import dev.fenlario.strada.StradaLog
import dev.fenlario.turbo.config.TurboPathConfiguration
import dev.fenlario.turbo.session.TurboSessionNavHostFragment
import dev.fenlario.turbo.views.TurboWebView

import device.DeviceInfo

import di.Dependency

import imaging.ImageLoader

import loading.ImageLoaderProvider

import modules.LazyModule

import offline.WebOfflineRequestHandler

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BaseNavHostFragment : TurboSessionNavHostFragment(), ImageLoaderProvider {

    /**
     * Koin resolves this lazily on first access, which here happens inside
     * pathConfigurationLocation.
     */
    val configLoader: ConfigLoader by viewModel()

    /**
     * This is recomputed on every read from the config current at that moment. With remote
     * configuration on and a server URL S, the remote file is S/configurations/android-v8.json.
     * With it off, the remote URL is null and only the bundled asset is used.
     */
    override val pathConfigurationLocation: TurboPathConfiguration.Location
        get() {
            val config = configLoader.currentConfig()
            val remoteJsonUrl = when (config.settings().useRemoteConfiguration()) {
                true -> "${config.environment().server().url()}/configurations/android-v8.json"
                else -> null
            }
            return TurboPathConfiguration.Location(assetFilePath = "json/android-v8.json", remoteFileUrl = remoteJsonUrl)
        }

    val lazyModule: LazyModule by inject()

    /**
     * Activities the Turbo navigator is allowed to route to; a new destination activity has to be
     * added here.
     */
    override val registeredActivities = listOf(
        MainActivity::class,
        StartActivity::class,
        InactiveAccountActivity::class
    )

    /**
     * Destination fragments Turbo can resolve to; a fragment missing from this list cannot be
     * reached through navigation.
     */
    override val registeredFragments = listOf(
        WebFragment::class,
        WebModalFragment::class,
        WebBottomSheetFragment::class,
        WebComposerFragment::class,
        InboxFragment::class,
        ReplyLaterFragment::class,
        SetAsideFragment::class,
        PaperTrailFragment::class,
        BubbleUpFragment::class,
        SearchFragment::class,
        SearchResultsFragment::class,
        SearchHistoryFragment::class,
        RenvoNixFragment::class,
        DownloadsFragment::class,
        OpenableFilesFragment::class,
        ImageViewerFragment::class,
        SettingsFragment::class,
        SettingsLinkAccountFragment::class,
        SettingsLogsFragment::class,
        SettingsOfflineFragment::class,
        SettingsStageFragment::class,
        SettingsSwipeActionsFragment::class,
        SettingsDeviceContactsFragment::class,
        SettingsDevAccessFragment::class,
        CoverArtSettingsFragment::class,
        StartClearFragment::class,
        StartLandingFragment::class,
        LoginPasswordFragment::class,
        LoginPasswordResetFragment::class,
        LoginTwoFactorTotpFragment::class,
        LoginTwoFactorTokenProcessorFragment::class,
        LoginRecoveryCodeFragment::class,
        IdentitySwitcherFragment::class,
        VideoPlayerFragment::class,
        StickyEditFragment::class,
        StickyActionsMenuFragment::class,
        ParkedEmailActionsMenuFragment::class,
    )

    override fun getImageLoader(): ImageLoader = com.bumptech.glide.d_2.y0()

    override fun onCreateWebView(context: Context): TurboWebView {
        // The base WebView from Turbo is adjusted in place and then returned, so these settings
        // apply to every session WebView this host creates.
        val webView = super.onCreateWebView(context)
        // Each resolved value is cast to a concrete type; if the cast type does not match, a
        // ClassCastException is thrown while creating the WebView.
        val userAgent = Dependency(1).resolve() as DeviceInfo
        val webDebug = Dependency(2).resolve() as DebugSettings

        // Force-dark settings are only applied below API 33. Each call is guarded by a feature
        // check, because androidx.webkit rejects these setters on WebView versions lacking the
        // feature.
        if (Build.VERSION.SDK_INT < 33) {
            if (WebViewFeature.isFeatureSupported("FORCE_DARK_STRATEGY")) {
                WebSettingsCompat.setForceDarkStrategy(webView.settings, 1)
            }

            if (WebViewFeature.isFeatureSupported("FORCE_DARK")) {
                // The force-dark value follows the device's dark mode at creation time, 2 when
                // dark and 1 otherwise, so a later theme change is not reflected in this WebView.
                when (userAgent.isDarkMode(webView.context)) {
                    true -> { WebSettingsCompat.setForceDark(webView.settings, 2) }
                    else -> { WebSettingsCompat.setForceDark(webView.settings, 1) }
                }
            }
        }

        // The app's own user agent is prepended and the WebView default kept after it, e.g. "A D"
        // for app agent A and default D.
        webView.settings.userAgentString =
            "${userAgent.userAgent()} ${webView.settings.userAgentString}"

        webView.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO)

        // Attaches the Strada bridge to this specific WebView, so it runs for every WebView this
        // method creates.
        Bridge.initialize(webView)

        // This is a process-wide static switch, so the debug setting affects every WebView in the
        // app, not just this one.
        WebView.setWebContentsDebuggingEnabled(webDebug.isWebContentsDebuggingEnabled())

        return webView
    }

    override fun onSessionCreated() {
        // The session exists only after super runs, so the handler must be set after this call.
        super.onSessionCreated()
        // requireActivity() throws if the fragment is not attached at this point.
        session.setOfflineRequestHandler(WebOfflineRequestHandler(requireActivity(), session))

        // Debug logging is forced off for the session and for Strada regardless of the debug
        // settings used above.
        session.setDebugLoggingEnabled(false)

        StradaLog.setDebugLoggingEnabled(false)
    }
}
