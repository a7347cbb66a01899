/*
 * Shows the screen for a user with no active account and leaves it for the main activity once an
 * account becomes active. onCreate adds the nav host fragment and builds the Turbo delegate for
 * that container. It then watches session identity events and refresh results and sends the launch
 * intent to the deep-link handlers. Each resume asks the view model for a fresh identity, which
 * can emit a new identity event and so trigger the exit.
 */
package com.evberio.hey.library.origin.feature.account

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.add
import androidx.fragment.app.commitNow
import com.evberio.hey.library.origin.base.BaseActivity
import com.evberio.shared.library.androidx.intents.IntentDispatcher
import com.evberio.hey.library.resources.R
import com.evberio.shared.feature.devtools.system.DevToolsDeepLinkIntentHandler
import databinding.InactiveAccountActivityBinding
import dev.fenlario.turbo.delegates.TurboActivityDelegate
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import snackbar.showSnackbar

@TurboNavGraphDestination(uri = "hey://activity/account/inactive")
class InactiveAccountActivity : BaseActivity() {
    /**
     * Assigned in onCreate; any read before that throws UninitializedPropertyAccessException.
     */
    override lateinit var delegate: TurboActivityDelegate
    override val layoutId = R.id.inactive_account_activity_root
    private val intentHandler = IntentDispatcher()
    override val binding: InactiveAccountActivityBinding by lazy {
        InactiveAccountActivityBinding.inflate(layoutInflater)
    }
    override val viewModel: InactiveAccountViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would create a duplicate.
        if (savedInstanceState == null) {
            // commitNow adds the fragment synchronously, so it is already in place when the
            // delegate below is built for the same container id.
            supportFragmentManager.commitNow {
                add<InactiveAccountNavHostFragment>(R.id.inactive_account_nav_host)
            }
        }

        delegate = TurboActivityDelegate(
            this,
            R.id.inactive_account_nav_host
        )

        // Null updates are ignored. With account statuses ["inactive", "active"], any() matches
        // and the screen navigates away. The status is compared to the exact string "active".
        viewModel.accountRepository.sessionStore.identityEvents.observe(this) { update ->
            val identity = update ?: return@observe

            // Leave this screen once any account is active again
            if (identity.accounts.any { it.status == "active" }) {
                delegate.navigate(navigator.buildUrl("/activity/main"))
                // finish() removes this screen, so Back from the main activity won't return here.
                finish()
            }
        }

        // Only failures show a snackbar; a successful result shows nothing here.
        viewModel.refreshResult.observe(this) { result ->
            result.exceptionOrNull()?.let {
                binding.root.showSnackbar(getString(R.string.inactive_account_refresh_error))
            }
        }

        setUpDevTools()

        // Handlers must be set before handle(intent), or the launch intent would reach no handler.
        intentHandler.apply {
            handlers = listOf(
                // Add specific deep link handlers
                get<DevToolsDeepLinkIntentHandler>(),
            )
            handle(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Intents sent to the running activity go through the same dispatcher as the launch
        // intent.
        intentHandler.handle(intent)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so coming back to the app re-checks the account status.
        viewModel.fetchIdentity()

        intentHandler.onResume()
    }
}
