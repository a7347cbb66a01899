/*
 * Saves the identity the server returned into sessionStore; a null result keeps the stored one.
 */
package com.evberio.hey.library.origin.feature.boxes.inbox

import com.evberio.heyshared.library.models.auth.Identity

internal suspend fun InboxViewModel.fetchIdentity2(identity: Identity?) {
    identity?.let {
        sessionStore.identity = identity
    }
}
