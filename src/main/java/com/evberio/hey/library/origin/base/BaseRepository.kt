package com.evberio.hey.library.origin.base

import com.evberio.hey.library.origin.api.HeyApi
import com.evberio.hey.library.origin.helpers.SessionStore
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.scope.Scope
import session.IdentitySwitcher

/** A repository of the current identity: its Koin scope and its API follow an identity switch. */
abstract class BaseRepository : KoinComponent {
    val scope: Scope get() = (get<IdentitySwitcher>() as SessionStore).koinScope

    fun api(): HeyApi = scope.get()
}
