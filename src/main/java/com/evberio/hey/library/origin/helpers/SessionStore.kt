/*
 * Keeps the current session. Authentication, identity and server stage are
 * SessionProperty-delegated properties, built from values read from identity-scoped prefs and dev
 * settings. A set of MutableLiveData streams carries auth, identity, stage, error and switch
 * events. koinScope selects the identity scope named in the persistent prefs, and
 * identityPreferences follows whichever scope it currently holds.
 */
package com.evberio.hey.library.origin.helpers

import androidx.lifecycle.MutableLiveData
import app.identity.IdentityRepository
import com.evberio.hey.library.origin.feature.prefs.PersistentPrefs
import com.evberio.heyshared.library.models.auth.AuthResponse
import com.evberio.heyshared.library.models.auth.Identity
import com.evberio.heyshared.library.models.auth.User
import devtools.DevSettingsRepository
import devtools.settings.ServerEnvironment as Stage
import events.BoxResult
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.scope.Scope
import com.evberio.hey.library.origin.feature.prefs.IdentityPrefs as IdentityPreferences
import session.SwitchIdentity
import session.IdentitySwitcher

class SessionStore : KoinComponent, IdentitySwitcher {

    internal val preferences: PersistentPrefs by inject()

    private val devSettingsRepository: DevSettingsRepository by inject()

    internal val repository: IdentityRepository by inject()
    private val authPreferences: IdentityPreferences by inject()

    /**
     * Must stay above authentication and identity, because initializers run in declaration order
     * and their arguments read identityPreferences, which reads this scope.
     */
    var koinScope: Scope = repository.getScope(preferences.currentIdentityScope)

    // Resolved from the identity scope on every access
    val identityPreferences: IdentityPreferences
        get() = koinScope.get()

    var authentication: AuthResponse by SessionProperty(
        identityPreferences.authentication, this, 1
    )

    var identity: Identity? by SessionProperty(
        identityPreferences.identity, this, 2
    )

    /**
     * runBlocking holds the constructing thread until the stored stage has been read.
     */
    var stage: Stage by SessionProperty(
        runBlocking { devSettingsRepository.getStage() }, this, 0
    )

    val authenticationEvents = MutableLiveData<AuthResponse>()
    val signInEvents = MutableLiveData<AuthResponse>()
    val signOutEvents = MutableLiveData<AuthResponse>()
    val identityEvents = MutableLiveData<Identity>()
    val stageEvents = MutableLiveData<Stage>()
    val errorEvents = MutableLiveData<Throwable>()
    val switchEvents = MutableLiveData<BoxResult<SwitchIdentity>>()

    /**
     * Null without an identity; otherwise the user found for the filtered account id kept in the
     * persistent prefs.
     */
    fun getCurrentUser(): User? = identity?.findUser(preferences.filteredAccountId)

    /**
     * Example: cookies [a=1, filtered_account_id=5] with accountId 7 become [a=1,
     * filtered_account_id=7], and with null they become just [a=1]. Only the first cookie with
     * that prefix is removed.
     */
    fun setFilteredAccountId(accountId: Long?) {
        // copy the current cookies
        val cookies = authentication.cookies.toMutableList()

        // remove the existing filtered_account_id cookie
        authentication.cookies.firstOrNull { it.startsWith("filtered_account_id") }?.let {
            cookies.remove(it)
        }

        // set the new value
        if (accountId != null) {
            cookies.add("filtered_account_id=$accountId")
        }

        // update
        authentication = authentication.copy(cookies = cookies)
    }
}
