/*
 * Shows a web screen for an account that is not active and leaves it once the account becomes
 * active. onCreate observes the repository's identity, and onResume asks for a fresh one. When the
 * first account's status reads "active", the fragment navigates to the main native path and
 * finishes its activity.
 */
package com.evberio.hey.feature.account

import android.os.Bundle
import androidx.lifecycle.Observer
import com.evberio.hey.base.Destination
import com.evberio.hey.feature.turbolinks.WebFragment
import com.evberio.hey.models.Identity
import org.koin.androidx.viewmodel.ext.android.viewModel

class InactiveAccountFragment : WebFragment(), Destination {
    private val viewModel: InactiveAccountViewModel by viewModel()

    private fun validateAccountStatus(identity: Identity) {
        // first() throws when the identity has no accounts, and only the first account's status is
        // checked.
        val accountStatus = identity.accounts.first().status

        if (accountStatus == "active") {
            navigate(urlBuilder.url("/native/main"))
            activity?.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.accountManager.identityRepository.identity.observe(this, Observer { validateAccountStatus(it) })
    }

    override fun onResume() {
        super.onResume()

        // Re-check the account on every return so a reactivated account leaves this screen
        viewModel.refreshIdentity()
    }

    override fun shouldEnablePullToRefresh(): Boolean = false
}
