package com.evberio.hey.library.origin.feature.account

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.evberio.hey.library.origin.base.BaseViewModel
import com.evberio.hey.library.origin.feature.main.MainRepository
import com.evberio.heyshared.library.models.auth.Identity
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class InactiveAccountViewModel : BaseViewModel() {
    /**
     * inject returns a Lazy, so the MainRepository is looked up on the first .value access, not
     * when the view model is built.
     */
    private val accountSessionLazy = inject<MainRepository>()

    val accountRepository: InactiveAccountRepository by inject()

    /** The outcome of each refresh of the identity; the screen shows only failures. */
    val refreshResult = MutableLiveData<Result<Identity?>>()

    /** Fetches the identity from the server and stores it, which publishes it on identityEvents. */
    fun fetchIdentity() {
        viewModelScope.launch {
            refreshResult.value = runCatching { fetchIdentityBody().also { applyIdentity(it) } }
        }
    }

    private suspend fun fetchIdentityBody(): Identity? {
        return accountSessionLazy.value.fetchIdentity()
    }

    private suspend fun applyIdentity(identity: Identity?) {
        // A null identity leaves the auth state untouched.
        identity?.let {
            val authStateHelper = accountSessionLazy.value.authState
            authStateHelper.updateIdentity(it)
        }
    }
}
