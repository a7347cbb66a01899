/*
 * Fetches the identity through the API client inherited from BoxRepository and maps the response
 * into the shared Identity model.
 */
package com.evberio.hey.library.origin.feature.boxes.inbox

import com.evberio.hey.library.origin.feature.boxes.BoxRepository
import com.evberio.heyshared.library.models.auth.Identity
import mapping.toIdentity

class InboxIdentityRepository : BoxRepository() {
    suspend fun fetchIdentity(): Identity {
        val identity = api().getIdentity()
        return identity.toIdentity()
    }
}
