/*
 * Hosts the start navigation graph as a Turbo destination: onCreate builds a delegate for the
 * start nav host and hands that host's session to the injected session binder. When launched to
 * add an identity, it first points the identity manager at preferences for a fresh identity
 * number. It then forwards the start view model's navigation events to the delegate and finishes
 * on its close events. Later intents whose data URL starts with the login base URL open the
 * two-factor token screen and pass it the full URL. The delegate must be assigned in onCreate
 * before anything reads it, including onNewIntent.
 */
package com.evberio.hey.feature.start

import android.content.Intent
import android.os.Bundle

import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBinding

import com.evberio.hey.R
import com.evberio.hey.base.BaseActivity

import databinding.ActivityStartBinding

import dev.fenlario.turbo.activities.TurboActivity
import dev.fenlario.turbo.delegates.TurboActivityDelegate
import dev.fenlario.turbo.nav.TurboNavGraphDestination

import login.LoginViewModel

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import session.IdentityStore
import session.SessionBinder

import start.StartViewModel

@TurboNavGraphDestination(uri = "hey://activity/start")
class StartActivity : BaseActivity(), TurboActivity {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    override lateinit var delegate: TurboActivityDelegate

    private val viewBinding by lazy { ActivityStartBinding.inflate(layoutInflater) }

    private val viewModel: StartViewModel by viewModel()

    private val loginViewModel: LoginViewModel by viewModel()

    private val sessionBinder: SessionBinder by inject()

    override fun getBinding(): ViewBinding = viewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned before the nav host fragment is read on the next line, because reading the
        // lateinit delegate earlier throws.
        delegate =
            TurboActivityDelegate(this, R.id.start_nav_host)

        val navHostFragment = delegate.currentSessionNavHostFragment
        sessionBinder.initialise(this, navHostFragment.session)

        // For adding an identity, the new identity takes the number after the highest existing one.
        val isAddingIdentity = intent?.getBooleanExtra("add_identity", false) ?: false
        if (isAddingIdentity) {
            val session = viewModel.session
            // With identity numbers 0, 2 and 5 the new identity gets 6, and maxOf needs at least
            // one existing identity number.
            session.identityManager.preferences =
                IdentityStore.preferencesFor(session.identityStore.identityNumbers.maxOf { it } + 1)

            // In add-identity mode, back closes this activity instead of stepping back through the
            // start graph.
            onBackPressedDispatcher.addCallback(this) {
                finish()
            }
        }

        viewModel.session.navigationEvents.observe(this) { location ->
            delegate.navigate(location)
        }

        viewModel.session.closeEvents.observe(this) {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Links under the login URL continue the two-factor sign-in.
        intent?.dataString
            ?.takeIf { it.startsWith(loginViewModel.urlConfig.baseUrl) }
            ?.let { url ->
                delegate.navigate(
                    urlBuilder.urlFor("/native/login/two-factor/token"),
                    bundle = bundleOf("url" to url)
                )
            }
    }
}
