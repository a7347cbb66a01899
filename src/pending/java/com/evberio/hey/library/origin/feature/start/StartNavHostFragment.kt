package com.evberio.hey.library.origin.feature.start

import com.evberio.hey.library.origin.base.BaseNavHostFragment
import com.evberio.heyshared.feature.login.presentation.OAuthAuthorizationUrlBuilder
import org.koin.android.ext.android.inject

class StartNavHostFragment : BaseNavHostFragment() {

    private val loginPresenter: OAuthAuthorizationUrlBuilder by inject()

    override val sessionName = "start"

    /**
     * Recomputed on each read, so it follows the activity's current intent.
     */
    override val startLocation: String
        get() {
            // Resolves the lazily injected login helper before reading the intent
            loginPresenter
            // A missing activity, intent or extra all count as false, so the clear screen is the
            // default start.
            val isAddIdentity: Boolean = activity?.intent?.getBooleanExtra("add_identity", false) ?: false

            return if (isAddIdentity) {
                navigator.buildUrl("/native/login/password")
            } else {
                navigator.buildUrl("/native/start/clear")
            }
        }
}
