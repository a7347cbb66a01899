package com.evberio.hey

import com.evberio.heyshared.library.models.auth.Identity
import kotlinx.coroutines.flow.FlowCollector
import session.IdentityUpdate

/**
 * Custom flow operator. It emits the id of the new [Identity] as a string and skips
 * updates that are missing or carry no identity.
 */
class IdentityIdCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<IdentityUpdate?> {
    /**
     * A null update, or one whose newIdentity is null, is dropped, so downstream only receives
     * identity ids.
     */
    override suspend fun emit(value: IdentityUpdate?) {
        val newIdentity = value?.newIdentity
        if (newIdentity != null) {
            // Unchecked cast; it holds only when T is String.
            @Suppress("UNCHECKED_CAST")
            downstream.emit(newIdentity.id.toString() as T)
        }
    }
}
