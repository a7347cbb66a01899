package com.evberio.hey.library.origin.feature.boxes.inbox

import com.evberio.heyshared.library.models.auth.Identity

private suspend fun InboxViewModel.fetchIdentity1(): Identity? {
    // Result may be null; exceptions from the API call propagate.
    return inboxRepository.apiGetIdentity()
}
