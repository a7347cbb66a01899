package com.evberio.hey.library.origin.base

import com.evberio.hey.library.origin.api.HeyApi
import com.evberio.hey.library.origin.feature.prefs.PersistentPrefs
import com.evberio.hey.library.origin.helpers.SessionStore
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.scope.Scope
import session.IdentitySwitcher

/**
 * A repository that reaches the server as one identity: the current one, whose scope and API follow
 * an identity switch, unless the repository names its own scope.
 */
abstract class BaseRepository : KoinComponent {
    open fun getIdentityScope(): Scope = (get<IdentitySwitcher>() as SessionStore).koinScope

    val scope: Scope get() = getIdentityScope()

    fun api(): HeyApi = scope.get()

    fun getPersistentPrefs(): PersistentPrefs = get()
}
