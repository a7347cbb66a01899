/*
 * Hosts the login flow: it puts the nav host fragment into its layout, builds the Turbo delegate
 * on that container, and forwards the view model's navigation events to it. When the launching
 * intent asks to add an identity, the session store first moves to a new identity scope. In that
 * case back simply finishes, and a close event stores the new identity before finishing. OAuth
 * redirects that arrive as new intents are sent to the two-factor token screen.
 */
package com.evberio.heyshared.feature.login.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.commitNow
import app.navigation.maps.LinkResolver
import com.evberio.hey.library.origin.helpers.SessionStore
import com.evberio.heyshared.feature.devtools.ui.BaseDevToolsActivity
import com.evberio.heyshared.feature.login.R
import com.evberio.heyshared.feature.login.presentation.StartIntentHandler
import com.evberio.heyshared.feature.login.presentation.StartViewModel
import config.AppConfig
import dev.fenlario.turbo.config.Turbo
import dev.fenlario.turbo.delegates.TurboActivityDelegate
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import navhost.StartNavHostProvider
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

@TurboNavGraphDestination(uri = "hey://activity/start")
class StartActivity : BaseDevToolsActivity() {

    override lateinit var delegate: TurboActivityDelegate

    private val viewModel: StartViewModel by viewModel()

    private val routeResolver: LinkResolver by inject()

    private val startIntentHandler: StartIntentHandler by inject()

    private val startNavHostProvider: StartNavHostProvider by inject()

    private val buildInfo: AppConfig by inject()

    override val layoutId: Int = R.id.start_activity_root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.start_activity)

        // commitNow runs the replace synchronously, so the nav host fragment is already in the
        // container when the delegate below is built on the same id.
        supportFragmentManager.commitNow {
            replace(R.id.start_nav_host, startNavHostProvider.fragmentClass, null)
        }

        Turbo.config.debugLoggingEnabled = buildInfo.isDebug
        delegate = TurboActivityDelegate(this, R.id.start_nav_host)

        // Here max() needs at least one existing scope id; with ids 0 and 1, the new scope gets
        // index 2.
        if (startIntentHandler.isAddIdentity(intent)) {
            // The new identity takes the slot after the highest one in use
            val nextIndex = viewModel.identityStore.identityScopeIds.max() + 1
            (viewModel.sessionStore as SessionStore).koinScope = viewModel.identityStore.getScope(nextIndex)

            // This callback is bound to the activity's lifecycle, so back closes the whole
            // add-identity flow at once.
            onBackPressedDispatcher.addCallback(this) {
                finish()
            }
        }

        viewModel.navigationEvents.observe(this) { location ->
            delegate.navigate(location)
        }
        viewModel.closeEvents.observe(this) {
            // An added account joins the stored identities as the current one.
            if (startIntentHandler.isAddIdentity(intent)) viewModel.addIdentity()
            finish()
        }

        setUpDevTools()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val dataString = intent.dataString ?: return

        // Only data that starts with the authorization code URI is handled, and the full string
        // goes to the token screen under the "url" key. Any other data is ignored.
        if (dataString.startsWith(startIntentHandler.oauthConfig().authorizationCodeUri)) {
            delegate.navigate(
                routeResolver.buildUrl("/native/login/two-factor/token"),
                bundle = bundleOf("url" to dataString)
            )
        }
    }
}
