package com.evberio.hey.library.origin.feature.account

import com.evberio.hey.library.origin.base.BaseViewModel
import com.evberio.hey.library.origin.helpers.AuthStateHelper
import com.evberio.heyshared.library.models.auth.Identity
import org.koin.core.component.inject

class InactiveAccountViewModel : BaseViewModel() {
    /**
     * inject returns a Lazy, so the AccountSession is looked up on the first .value access, not
     * when the view model is built.
     */
    private val accountSessionLazy = inject<AccountSession>()

    private suspend fun fetchIdentityBody(): Identity? {
        return accountSessionLazy.value.fetchIdentity()
    }

    private suspend fun applyIdentity(identity: Identity?) {
        // A null identity leaves the auth state untouched. The cast throws ClassCastException if
        // authHelper() is not an AuthStateHelper.
        identity?.let {
            val authStateHelper = accountSessionLazy.value.authHelper() as AuthStateHelper
            authStateHelper.updateIdentity(it)
        }
    }
}
