package com.evberio.hey.feature.login

import com.evberio.hey.library.origin.api.HeyApi
import mapping.toIdentity
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named

class EmailLoginRepository : KoinComponent {
    /**
     * SYNCHRONIZED runs the initializer once, even when threads race on first access.
     */
    private val apiDelegate =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            createUnauthenticatedApi()
        }

    private val koinDelegate = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin() }

    /**
     * Uses the "unauthenticatedApi" qualifier, a separate binding from the default HeyApi.
     */
    private fun createUnauthenticatedApi(): HeyApi =
        get<HeyApi>(
            qualifier = named("unauthenticatedApi"),
        )

    // Uses the default (unqualified) HeyApi binding.
    suspend fun apiGetIdentity() =
        with(get<HeyApi>().getIdentity()) {
            this.toIdentity()
        }
}
