/*
 * Navigation host for the "start" session. It uses the activities and fragments registered in Koin
 * under the "start" qualifier. Its first screen depends on the launching intent. When add_identity
 * is true it starts at the password login. Otherwise it starts at the clear screen, including when
 * there is no activity or no extra.
 */
package com.evberio.hey.library.origin.feature.start

import app.navigation.maps.LinkResolver
import app.navigation.maps.TurboRegistrations
import com.evberio.hey.library.origin.base.BaseNavHostFragment
import com.evberio.heyshared.feature.login.presentation.OAuthAuthorizationUrlBuilder
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named

class StartNavHostFragment : BaseNavHostFragment() {

    private val loginPresenter: OAuthAuthorizationUrlBuilder by inject()

    private val linkResolver: LinkResolver by inject()

    /** The start screens, apart from the main host's. */
    private val startRegistrations: TurboRegistrations = getKoin().get(named("start"))

    /**
     * startRegistrations is declared above, so it is already initialised when these properties
     * read it during construction.
     */
    override val registeredActivities = startRegistrations.activities
    override val registeredFragments = startRegistrations.fragments

    override val sessionName = "start"

    override val startLocation: String
        get() {
            // Resolves the lazily injected login helper before reading the intent
            loginPresenter
            // A missing activity or intent yields null, which the elvis turns into false.
            val isAddIdentity: Boolean = activity?.intent?.getBooleanExtra("add_identity", false) ?: false

            return if (isAddIdentity) {
                linkResolver.buildUrl("/native/login/password")
            } else {
                linkResolver.buildUrl("/native/start/clear")
            }
        }
}
