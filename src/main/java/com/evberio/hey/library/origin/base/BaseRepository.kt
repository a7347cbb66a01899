package com.evberio.hey.library.origin.base

import com.evberio.hey.library.origin.api.HeyApi
import org.koin.core.component.KoinComponent
import org.koin.core.scope.Scope

/** Base of the repositories that reach the server as one identity: its HeyApi comes from that identity's scope. */
abstract class BaseRepository : KoinComponent {
    abstract fun getIdentityScope(): Scope

    fun getApi(): HeyApi = getIdentityScope().get()
}
