package com.evberio.hey.library.origin.feature.account

import com.evberio.hey.library.origin.base.BaseRepository
import com.evberio.heyshared.library.models.auth.Identity
import mappers.fromApi

class InactiveAccountRepository : BaseRepository() {
    /**
     * Maps the API identity to the shared model; errors from the call are not caught here and
     * reach the caller.
     */
    suspend fun apiGetIdentity(): Identity = api.getIdentity().fromApi()
}
