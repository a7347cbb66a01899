package com.evberio.hey.library.origin.feature.boxes.inbox

import androidx.lifecycle.viewModelScope
import com.evberio.heyshared.library.models.auth.Identity
import java.io.IOException
import kotlinx.coroutines.launch

internal suspend fun InboxViewModel.fetchIdentity1(): Identity? {
    // Result may be null; exceptions from the API call propagate.
    return scope.fetchIdentity()
}

/** Stores the identity that the server gives; a failed fetch leaves the stored one as it was. */
fun InboxViewModel.fetchIdentity() {
    viewModelScope.launch {
        try {
            fetchIdentity2(fetchIdentity1())
        } catch (e: IOException) {
            fetchIdentity3(e)
        } catch (e: Exception) {
            fetchIdentity4(e)
        }
    }
}
