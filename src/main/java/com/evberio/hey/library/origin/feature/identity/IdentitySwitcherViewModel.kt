/*
 * View model that returns the session store, which it gets lazily from Koin as an
 * IdentitySwitcher.
 */
package com.evberio.hey.library.origin.feature.identity

import com.evberio.hey.library.origin.base.BaseViewModel
import com.evberio.hey.library.origin.helpers.SessionStore
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import session.IdentitySwitcher

class IdentitySwitcherViewModel : BaseViewModel(), KoinComponent {

    private val identityStore: SessionStore by lazy {
        // This throws ClassCastException if the bound IdentitySwitcher is not also a SessionStore.
        get<IdentitySwitcher>() as SessionStore
    }

    fun getIdentity(): SessionStore = identityStore
}
