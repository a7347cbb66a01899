package com.evberio.hey.library.origin.feature.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import auth.AuthRepository
import com.evberio.hey.library.origin.base.BaseViewModel
import com.evberio.hey.library.origin.feature.notifications.NotificationsHelper
import com.evberio.heyshared.library.models.auth.AuthRevocation
import com.evberio.shared.feature.devtools.data.DevToolsUiFlowRepository
import com.evberio.shared.library.logging.data.PublicLogRepository
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class SettingsViewModel : BaseViewModel() {
    /** The signed-in session, its prefs and its API. */
    val accountViewModel: SettingsAccountViewModel by inject()
    /**
     * Resolved from the identity's scope rather than the default Koin context the other fields use.
     */
    private val notificationRegistrar: NotificationsHelper by lazy { accountViewModel.scope.get() }

    private val clientInfo: AuthRepository by inject()
    private val logRepository: PublicLogRepository by inject()
    private val devTools: DevToolsUiFlowRepository by inject()

    /** Whether dev access is unlocked: the dev tools are on. */
    val devAccessEnabled: LiveData<Boolean> by lazy {
        devTools.observe(DevToolsUiFlowRepository.DEV_TOOLS_ENABLED_KEY, false).asLiveData()
    }

    /** Unlocks dev access: turns the dev tools on. */
    fun enableDevAccess() {
        viewModelScope.launch { devTools.enable(enabled = true) }
    }

    fun logout() {
        viewModelScope.launch {
            // Push unregistration is awaited before the token is read and revoked.
            unregisterForPushNotifications()

            val accessToken = getAccessToken()

            accessToken?.let {
                val clientID = clientInfo.clientId()
                val revocation = AuthRevocation(clientID, accessToken)
                // The sign-out runs however the revocation ends, so a rejected or failed server
                // call still completes the local logout.
                apiRequest(
                    request = {
                        accountViewModel.api().deleteAuthentication(revocation)
                    },
                    onSuccess = { accountViewModel.signOut() },
                    onError = { accountViewModel.signOut() },
                    onNetworkFailure = { accountViewModel.signOut() }
                )
            }
        }
    }

    /** Writes the stored logs to a file and offers it to the apps that can send it. */
    fun exportLogs() {
        viewModelScope.launch { logRepository.exportAll() }
    }

    private suspend fun unregisterForPushNotifications() {
        // Skipped when the stored device has no push token.
        notificationRegistrar.deleteExistingDevice(notificationRegistrar.getRepository().devicePrefs.device.fcmToken)
    }

    private fun getAccessToken(): String? {
        return accountViewModel.sessionStore.authentication.accessToken
    }
}
