package com.evberio.hey.feature.login

import com.evberio.hey.library.origin.api.HeyApi
import com.evberio.hey.library.origin.feature.prefs.PersistentPrefs
import com.evberio.hey.library.origin.helpers.SessionStore
import mapping.toIdentity
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named
import session.IdentitySwitcher

class EmailLoginRepository : KoinComponent {
    /**
     * SYNCHRONIZED runs the initializer once, even when threads race on first access.
     */
    val apiDelegate =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            get<PersistentPrefs>()
        }

    val koinDelegate = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<IdentitySwitcher>() }

    /**
     * Uses the "unauthenticatedApi" qualifier, a separate binding from the default HeyApi, in the
     * current identity's scope.
     */
    fun createUnauthenticatedApi(): HeyApi =
        (koinDelegate.value as SessionStore).koinScope.get<HeyApi>(
            qualifier = named("unauthenticatedApi"),
        )

    // Uses the default (unqualified) HeyApi binding.
    suspend fun fetchIdentity() =
        with((koinDelegate.value as SessionStore).koinScope.get<HeyApi>().getIdentity()) {
            this.toIdentity()
        }
}
