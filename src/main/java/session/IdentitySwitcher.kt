package session

import com.evberio.hey.library.origin.helpers.SessionStore
import com.evberio.heyshared.library.models.auth.Identity
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import com.evberio.shared.library.logging.infrastructure.ClogTelemetry
import events.BoxResult

interface IdentitySwitcher {

    /**
     * Does nothing when no scope holds the identity. A null accountId sets filteredAccountId to
     * null.
     */
    fun switchIdentity(
        identity: Identity,
        destinationUrl: String? = null,
        accountId: Long? = null,
    ) {
        // The session store is the only implementation of this interface
        val store = this as SessionStore
        val level = ClogLevel.D
        val telemetry = ClogTelemetry.Default
        ClogLogger.log(level, "Session", telemetry, "Switching to identity: ${identity.id}", null)
        val scope = store.repository.findScopeOf(identity)
        if (scope != null) {
            ClogLogger.log(level, "Session", telemetry, "Switching to identity scope: ${scope.id}", null)
            store.preferences.currentIdentityScope = scope.id.toInt()
            // Scope id and koinScope are set before authentication and identity are read back from
            // identityPreferences. The event is emitted last, so listeners see the new state already
            // in place.
            store.koinScope = scope
            store.authentication = store.identityPreferences.authentication
            store.identity = store.identityPreferences.identity
            store.setFilteredAccountId(accountId)
            store.switchEvents.postValue(BoxResult(SwitchIdentity(scope.id.toInt(), destinationUrl)))
        }
    }
}
