/*
 * Gives the inactive-account screen access to the session store and a suspend call that maps the
 * API identity to the shared Identity model.
 */
package com.evberio.hey.library.origin.feature.account

import com.evberio.hey.library.origin.base.BaseRepository
import com.evberio.heyshared.library.models.auth.Identity
import com.evberio.hey.library.origin.helpers.SessionStore
import mapping.toIdentity
import org.koin.core.component.get
import session.IdentitySwitcher

class InactiveAccountRepository : BaseRepository() {
    /** The session whose identity events the inactive-account screen follows. */
    val sessionStore: SessionStore get() = get<IdentitySwitcher>() as SessionStore

    suspend fun apiGetIdentity(): Identity = api().getIdentity().toIdentity()
}
