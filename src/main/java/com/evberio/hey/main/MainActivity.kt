/*
 * The app's main screen: it hosts navigation in a delegate, routes launch and new intents through
 * a dispatcher, and turns view-model events into navigation, resets, toasts and offline updates. A
 * stored access token decides whether creation runs the signed-in setup (notification permission,
 * device registration, shortcuts, live updates) or just removes shortcuts. Session expiry and
 * sign-out send the user to the start screen and finish this activity, while identity and account
 * changes reset sessions or navigation in place. Each resume checks the token again, syncs boxes
 * and refreshes the view model. The live-update connection follows the lifecycle, and channel
 * subscriptions wait until it reports connected.
 */
package com.evberio.hey.main

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.core.os.postDelayed
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.text.parseAsHtml
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.evberio.hey.library.origin.base.BaseActivity
import com.evberio.hey.library.origin.feature.actioncable.BoxSyncActionCable
import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncManager
import com.evberio.hey.library.origin.feature.main.MainViewModel
import com.evberio.hey.library.origin.feature.notifications.NotificationsHelper
import com.evberio.hey.library.origin.feature.notifications.TopicsNotificationChannel
import com.evberio.hey.library.origin.feature.parkedemail.ParkedEmail
import com.evberio.hey.library.origin.feature.prefs.PersistentPrefs
import com.evberio.hey.library.origin.helpers.SessionStore
import com.evberio.hey.library.origin.helpers.ShareIntentHandler
import com.evberio.hey.library.origin.helpers.ShortcutHelper
import com.evberio.hey.library.origin.helpers.UserAgentBuilder
import com.evberio.hey.library.origin.helpers.WebViewType
import com.evberio.hey.library.origin.helpers.WebViewTypeDetector
import com.evberio.hey.library.resources.R
import com.evberio.hey.library.resources.databinding.DialogSystemWebviewBinding
import com.evberio.shared.feature.devtools.presentation.DevToolsViewModel
import com.evberio.shared.feature.devtools.system.DevToolsDeepLinkIntentHandler
import com.evberio.shared.feature.devtools.ui.setDevToolsView
import com.evberio.shared.library.actioncable.connection.ConnectionState
import com.evberio.shared.library.androidx.intents.IntentDispatcher
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogTelemetry
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import config.AppConfig
import databinding.ActivityMainBinding
import dev.fenlario.turbo.config.Turbo
import dev.fenlario.turbo.delegates.TurboActivityDelegate
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import dev.fenlario.turbo.session.TurboSession
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch
import app.navigation.maps.BridgeNavDestination
import network.AnalyticsTracker
import org.koin.android.ext.android.get
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import app.resources.ResourceHolder

@TurboNavGraphDestination(uri = "hey://activity/main")
class MainActivity : BaseActivity(), KoinComponent {

    override val layoutId = R.id.root_view

    override lateinit var delegate: TurboActivityDelegate

    override val binding: ActivityMainBinding by lazy { ActivityMainBinding.inflate(layoutInflater) }

    /**
     * NONE skips locking, so these lazies must be first read on one thread only, which here is the
     * main thread during lifecycle callbacks.
     */
    override val viewModel: MainViewModel by lazy(LazyThreadSafetyMode.NONE) { get<MainViewModel>() }

    private val devToolsViewModel: DevToolsViewModel by lazy(LazyThreadSafetyMode.NONE) { get<DevToolsViewModel>() }
    private val notificationChannels by lazy { get<TopicsNotificationChannel>() }
    private val navigationParser by lazy { get<SessionStore>() }
    private val navigationHelper by lazy { get<ShortcutHelper>() }
    private val webViewHelper by lazy { get<WebViewTypeDetector>() }
    private val permissionRequester by lazy { get<ResourceHolder>() }
    private val uriOpeningHelper by lazy { get<ShareIntentHandler>() }
    private val debugLogger by lazy { get<AppConfig>() }
    private val actionCableService by lazy { get<BoxSyncActionCable>() }
    private val boxSync by lazy { get<BoxSyncManager>() }
    private val networkStatusMonitor by lazy { get<AnalyticsTracker>() }

    /**
     * Holds the lifecycle-bound connect loop so that a later call to startActionCableIfEnabled
     * cancels the old loop before starting a new one.
     */
    private var connectJob: Job? = null

    /**
     * Built with the activity but only given its handlers in onCreate; it must not handle an
     * intent before that assignment.
     */
    private val intentDispatcher = IntentDispatcher()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen is installed before super.onCreate, as the library requires.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        setDevToolsView(R.id.root_view, devToolsViewModel)
        Turbo.config.debugLoggingEnabled = debugLogger.isDebug
        // The delegate must exist before the share handler below is resolved with it as a
        // parameter and before the launch intent is dispatched.
        delegate = TurboActivityDelegate(this, R.id.main_nav_host)
        // Activity result launchers must be registered before the activity is started, so this
        // happens in onCreate; onAuthenticated later launches it.
        permissionRequester.permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) {
        }
        // Intents are offered to the dev tools deep-link handler and the share handler, in that
        // order.
        intentDispatcher.handlers = listOf(
            get<DevToolsDeepLinkIntentHandler>(),
            get<ShareIntentHandler> { parametersOf(delegate) },
        )
        intentDispatcher.handle(intent)
        lifecycle.addObserver(networkStatusMonitor)
        viewModel.navigationEvents.observe(this) { delegate.navigate(it) }
        // Both sign-out and session expiry lead to redirectToStart, which detaches these two
        // observers so a repeated signal does not navigate again.
        viewModel.signedOut.observe(this) { redirectToStart() }
        viewModel.account().sessionStore().sessionExpired.observe(this) { redirectToStart() }
        viewModel.account().sessionStore().identityChanged.observe(this) { delegate.resetSessions() }
        viewModel.account().sessionStore().accountsChanged.observe(this) { delegate.resetNavigation() }
        // An identity that the server gives no active account goes to the inactive-account screen,
        // once: a launcher that has already handed over and is finishing starts it no second time.
        viewModel.account().sessionSource().identityEvents.observe(this) { identity ->
            if (!isFinishing && identity?.getAccountIds()?.isEmpty() == true) {
                delegate.navigate(navigator.buildUrl("/activity/account/inactive"))
                finish()
            }
        }
        lifecycleScope.launch {
            // Toasts appear only while the activity is at least STARTED; collection stops below
            // that state and resumes when it returns.
            viewModel.messages.flowWithLifecycle(lifecycle)
                .collect { message ->
                    Toast.makeText(this@MainActivity, message, Toast.LENGTH_SHORT).show()
                }
        }
        viewModel.account().notifications().unreadCount.observe(this) { delegate.refresh() }
        viewModel.offline.observe(this) { onOfflineChanged(it) }
        // An observer of its own for each activity: a lambda that captures nothing is one shared
        // instance, which LiveData refuses to observe for a second activity's lifecycle.
        get<PersistentPrefs>().themeReader.observe(this, object : Observer<Int> {
            override fun onChanged(value: Int) = UserAgentBuilder.setDefaultNightMode(value)
        })
        notificationChannels.createChannels()
        // Only a stored access token decides the path: with one, the signed-in setup runs once
        // here; without one, the launcher shortcuts left from an earlier session are removed.
        if (viewModel.account().sessionStore().authResponse().hasAccessToken) {
            onAuthenticated()
        } else {
            navigationHelper.removeShortcuts(this)
        }
        binding.composeView.setContent {
            HeyAppTheme {
                MainHost(
                    onNavigate = { delegate.navigate(it) },
                )
            }
        }
        setUpDevTools()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intentDispatcher.handle(intent)
    }

    override fun onResume() {
        super.onResume()
        handleResume()
    }

    override fun onOfflineChanged(isOffline: Boolean) {
        (delegate.currentNavDestination as BridgeNavDestination?)?.updateOfflineState(isOffline)
        val parkedEmailState = viewModel.parkedEmail().state
        val email: ParkedEmail? = parkedEmailState.getParkedEmail()
        // A parked email is marked not sending and gets the new offline flag; with no parked
        // email, null is stored back unchanged.
        parkedEmailState.setParkedEmail(email?.copy(sending = false, offline = isOffline))
    }

    private fun handleResume() {
        intentDispatcher.onResume()
        // A missing token sends the user to the start screen and finishes; the second check then
        // skips the box sync, but the view model is still refreshed.
        if (!viewModel.account().sessionStore().authResponse().hasAccessToken) {
            redirectToStart()
        }
        if (viewModel.account().sessionStore().authResponse().hasAccessToken) {
            boxSync.sync()
        }
        viewModel.refresh()
    }

    private fun onAuthenticated() {
        viewModel.onSignedIn()
        // Notification permission is a runtime request only from API 33; a null launcher means
        // nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionRequester.permissionLauncher?.launch("android.permission.POST_NOTIFICATIONS")
        }
        registerFcmDevices()
        viewModel.refreshIdentities()
        // The cache warm-up runs 2000 ms later on the main looper, after the rest of this setup
        // has returned.
        Handler(Looper.getMainLooper()).postDelayed(2000L) {
            viewModel.warmUpBoxesCache()
        }
        viewModel.checkAppVersion()
        // Checks the WebView of the current session's nav host, so the delegate must already have
        // a current session.
        systemWebView(
            delegate.currentSessionNavHostFragment.session,
        )
        ShortcutManagerCompat.addDynamicShortcuts(this, standardShortcuts())
        startActionCableIfEnabled()
    }

    private fun systemWebView(session: TurboSession) {
        // Nothing is shown when the WebView type or its major version cannot be found, or when the
        // version is 120 or higher.
        val type = webViewHelper.detectWebViewType(session) ?: return
        val version = session.webView.majorVersion ?: return
        if (version >= 120) {
            return
        }
        val dialogLayout = layoutInflater.inflate(R.layout.dialog_system_webview, null, false)
        val binding = DialogSystemWebviewBinding.bind(dialogLayout)
        val dialogDescription = when (type) {
            WebViewType.ANDROID_SYSTEM -> getString(R.string.error_system_webview_description)
            WebViewType.CHROME -> getString(R.string.error_chrome_webview_description)
        }
        // Both the found version and 120 are passed to the chosen text, then parsed as HTML; for a
        // system WebView at version 110 the description receives 110 and 120.
        binding.webviewDescription.text = String.format(
            dialogDescription,
            version,
            120,
        ).parseAsHtml()
        MaterialAlertDialogBuilder(this).apply {
            setView(binding.root)
            // The update button passes the detected type, so the helper opens the update for that
            // WebView provider.
            setPositiveButton(R.string.error_system_webview_update) { _, _ ->
                webViewHelper.openUpdate(this@MainActivity, type)
            }
        }.show()
    }

    private fun registerFcmDevices() {
        // Each known identity registers its device through the NotificationsHelper from its own
        // scope; an identity with no scope is logged and skipped.
        viewModel.identityManager.getIdentities()
            .forEach { identity ->
                ClogLogger.logger.log(
                    ClogLevel.D,
                    "FCM",
                    ClogTelemetry.Default,
                    "Registering FCM device for identity ID: ${identity.id}",
                    null,
                )
                viewModel.identityManager.findScopeOf(identity)
                    ?.get<NotificationsHelper>()
                    ?.registerDevice()
            }
    }

    /**
     * Ranks 2, 1 and 0 set the order among these three dynamic shortcuts.
     */
    private fun standardShortcuts() = listOf(
        newEmailShortcut(),
        theFeedShortcut(),
        paperTrailShortcut(),
    )

    private fun newEmailShortcut() = ShortcutInfoCompat.Builder(this, "newEmail")
        .setShortLabel(getString(R.string.shortcut_new_email))
        .setLongLabel(getString(R.string.shortcut_new_email))
        .setIcon(IconCompat.createWithResource(this, R.drawable.shortcut_add_email))
        .setIntent(
            Intent(this, navigationHelper.config.mainActivity.java).apply {
                // A plain-text send with empty text, tagged with the SEND_TEXT category below.
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, "")
            },
        )
        .setCategories(
            setOf("com.evberio.hey.category.SEND_TEXT")
        )
        .setLongLived(true)
        .setRank(2)
        .build()

    private fun theFeedShortcut() = ShortcutInfoCompat.Builder(this, "theFeed")
        .setShortLabel(getString(R.string.shortcut_the_feed))
        .setLongLabel(getString(R.string.shortcut_the_feed))
        .setIcon(IconCompat.createWithResource(this, R.drawable.shortcut_the_feed))
        .setIntent(
            Intent(this, navigationHelper.config.mainActivity.java).apply {
                action = Intent.ACTION_VIEW
                // The target is passed as a "url" extra built from the path settings.
                putExtra("url", navigationHelper.pathSettings.buildUrl("/feedbox"))
            }
        )
        .setLongLived(true)
        .setRank(1)
        .build()

    private fun paperTrailShortcut() = ShortcutInfoCompat.Builder(this, "paperTrail")
        .setShortLabel(getString(R.string.shortcut_paper_trail))
        .setLongLabel(getString(R.string.shortcut_paper_trail))
        .setIcon(IconCompat.createWithResource(this, R.drawable.shortcut_paper_trail))
        .setIntent(
            Intent(this, navigationHelper.config.mainActivity.java).apply {
                action = Intent.ACTION_VIEW
                putExtra("url", navigationHelper.pathSettings.buildUrl("/paper_trail"))
            }
        )
        .setLongLived(true)
        .setRank(0)
        .build()

    fun redirectToStart() {
        // Only these two observers are removed; the others stay attached until the finishing
        // activity is destroyed.
        viewModel.signedOut.removeObservers(this@MainActivity)
        viewModel.account().sessionStore().sessionExpired.removeObservers(this@MainActivity)
        delegate.navigate(navigator.buildUrl("/activity/start"))
        finish()
    }

    fun startActionCableIfEnabled() {
        val settings = delegate.currentSessionNavHostFragment.session.pathConfiguration.settings
        // A missing setting counts as off; toBoolean accepts "true" in any letter case and treats
        // all else as false.
        val isActionCableEnabled = settings["action_cable_enabled"]?.toBoolean() ?: false
        if (isActionCableEnabled) {
            connectJob?.cancel()
            connectJob = lifecycleScope.launch {
                // The connect block runs each time the activity reaches STARTED and is cancelled
                // when it drops below.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    actionCableService.connectToActionCable(
                        with(Uri.parse(navigator.currentUrl)) {
                            // The socket address keeps the current page's encoded host and port
                            // but replaces the path with /cable; an https page gives wss, and any
                            // other scheme gives ws.
                            val cableScheme = if (scheme == "https") "wss" else "ws"
                            "$cableScheme://$encodedAuthority/cable"
                        },
                        viewModel.account().sessionStore().authResponse(),
                        navigator.currentUrl,
                    )
                }
            }

            lifecycleScope.launch {
                // Subscribe only once the connection is up
                actionCableService.connectionState
                    .takeWhile { it != ConnectionState.CONNECTED }
                    .collect()
                // collectLatest hands only the newest channel list on for subscribing; a list that
                // is still being handled when a newer one arrives is dropped.
                viewModel.updateChannels().flowWithLifecycle(lifecycle).collectLatest { channels ->
                    actionCableService.subscribeToBoxChannels(channels)
                }
            }

            lifecycleScope.launch {
                // Same wait for a connected state as above, after which each clearance ID is
                // subscribed while the activity is at least STARTED.
                actionCableService.connectionState
                    .takeWhile { it != ConnectionState.CONNECTED }
                    .collect()
                viewModel.clearanceChannels().flowWithLifecycle(lifecycle).collectLatest { clearanceId ->
                    actionCableService.subscribeToClearancesChannel(clearanceId)
                }
            }
        }
    }
}
