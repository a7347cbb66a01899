/*
 * Holds per-identity dependencies as values that are resolved lazily and synchronised, so each one
 * is created once, on first access. sessionStore, authRepository and installPrefs come from the
 * global Koin container, while authPrefs and heyApi come from identityScope.
 */
package com.evberio.hey.library.origin.api

import org.koin.core.component.KoinComponent
import org.koin.core.scope.Scope
import auth.AuthRepository
import com.evberio.hey.library.origin.feature.prefs.IdentityPrefs
import com.evberio.hey.library.origin.feature.prefs.PersistentPrefs
import com.evberio.hey.library.origin.helpers.SessionStore
import org.koin.core.component.get
import session.IdentitySwitcher
import kotlin.LazyThreadSafetyMode

class IdentityComponent(
    val identityScope: Scope
) : KoinComponent {
    var isResolved: Boolean = false

    /**
     * This casts the IdentitySwitcher binding to SessionStore and throws ClassCastException on
     * first access if the bound object is not a SessionStore.
     */
    val sessionStore: Lazy<SessionStore> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<IdentitySwitcher>() as SessionStore }

    internal val authRepository: Lazy<AuthRepository> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<AuthRepository>() }

    val installPrefs: Lazy<PersistentPrefs> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<PersistentPrefs>() }

    val authPrefs: Lazy<IdentityPrefs> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        identityScope.get<IdentityPrefs>()
    }

    val heyApi: Lazy<HeyApi> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        identityScope.get<HeyApi>()
    }
}
