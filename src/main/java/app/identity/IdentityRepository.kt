/*
 * Looks up identities kept in per-identity Koin scopes, one scope for each id stored in
 * preferences. Each id becomes a scope named by its string form under the "identity" qualifier,
 * and that scope's IdentityPrefs yields the identity. Nothing is cached, so each call rereads the
 * stored ids and resolves the prefs again.
 */
package app.identity

import com.evberio.hey.library.origin.feature.prefs.IdentityPrefs
import com.evberio.hey.library.origin.helpers.PrefsHolder
import com.evberio.heyshared.library.models.auth.Identity
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.StringQualifier as NameQualifier
import org.koin.core.scope.Scope

class IdentityRepository(
    private val storage: PrefsHolder
) : KoinComponent {

    val identityScopeIds: MutableList<Int>
        get() = storage.prefs.identityScopes.toMutableList()

    fun getIdentities(): List<Identity> {
        return identityScopeIds.mapNotNull {
            getScope(it).identityPrefs.getIdentity()
        }
    }

    fun findIdentity(id: Long): Identity? {
        return getIdentities().firstOrNull { it?.id == id }
    }

    fun getScope(identityId: Int): Scope {
        return getKoin().getOrCreateScope(identityId.toString(), NameQualifier("identity"))
    }

    fun findScopeOf(identity: Identity): Scope? {
        val scopeId = identityScopeIds.firstOrNull {
            // Matches by equals and returns the first matching scope, or null when no stored
            // identity equals the argument.
            getScope(it).identityPrefs.getIdentity() == identity
        }
        return scopeId?.let { getScope(it) }
    }

    private val Scope.identityPrefs: IdentityPrefs
        get() = this.get<IdentityPrefs>()
}
