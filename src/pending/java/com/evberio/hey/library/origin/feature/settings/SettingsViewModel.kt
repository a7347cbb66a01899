package com.evberio.hey.library.origin.feature.settings

import androidx.lifecycle.viewModelScope
import client.ClientInfo
import com.evberio.hey.library.origin.base.BaseViewModel
import com.evberio.hey.library.origin.feature.notifications.NotificationRegistrar
import com.evberio.heyshared.library.auth.helpers.ClientInfoProvider
import com.evberio.heyshared.library.models.auth.AuthRevocation
import injection.koinScope
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class SettingsViewModel : BaseViewModel() {
    private val settingsState: SettingsState by inject()
    /**
     * Resolved from koinScope() rather than the default Koin context the other fields use.
     */
    private val notificationRegistrar: NotificationRegistrar by koinScope().inject()

    private val clientInfoProvider: ClientInfoProvider by inject()
    private val clientInfo: ClientInfo by inject()

    fun logout() {
        viewModelScope.launch {
            // Push unregistration is awaited before the token is read and revoked.
            unregisterForPushNotifications()

            val accessToken = getAccessToken()

            accessToken?.let {
                val clientID = clientInfo.clientId()
                val revocation = AuthRevocation(clientID, accessToken)
                // finishLogout runs however the revocation ends, so a rejected or failed server
                // call still completes the local logout.
                apiRequest(
                    request = {
                        settingsState.api().deleteAuthentication(revocation)
                    },
                    doOnComplete = { settingsState.finishLogout() },
                    doOnError = { settingsState.finishLogout() },
                    doOnFailure = { settingsState.finishLogout() }
                )
            }
        }
    }

    private suspend fun unregisterForPushNotifications() {
        // Skipped when the stored device has no id.
        settingsState.preferences.value.device.id?.let { id -> notificationRegistrar.unregister(id) }
    }

    private fun getAccessToken(): String? {
        return settingsState.authHelper().credentials().accessToken
    }
}
