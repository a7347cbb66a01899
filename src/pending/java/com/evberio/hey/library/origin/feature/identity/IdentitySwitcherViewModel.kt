package com.evberio.hey.library.origin.feature.identity

import com.evberio.hey.library.origin.base.BaseViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class IdentitySwitcherViewModel : BaseViewModel(), KoinComponent {

    /**
     * Default lazy is synchronized, so the store is fetched once, on the first getIdentity call.
     */
    private val identityStore: IdentityStore by lazy {
        get<IdentityStore>()
    }

    fun getIdentity(): IdentityStore = identityStore
}
