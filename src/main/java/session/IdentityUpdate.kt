/*
 * Holds an identity before and after a change; either side may be null.
 */
package session

import com.evberio.heyshared.library.models.auth.Identity

data class IdentityUpdate(
    val oldIdentity: Identity?,
    val newIdentity: Identity?,
)
