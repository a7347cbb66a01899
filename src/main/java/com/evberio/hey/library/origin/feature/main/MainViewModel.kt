package com.evberio.hey.library.origin.feature.main

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.identity.IdentityRepository
import com.evberio.hey.R
import com.evberio.hey.library.origin.base.BaseViewModel
import com.evberio.hey.library.origin.feature.boxes.BoxesApi
import com.evberio.hey.library.origin.feature.offline.OfflineCache
import com.evberio.hey.library.origin.feature.parkedemail.ParkedEmailViewModel
import com.evberio.hey.library.origin.feature.timezone.Timezone
import com.evberio.hey.library.origin.helpers.AuthStateHelper
import com.evberio.hey.library.origin.helpers.SessionStore
import com.evberio.hey.library.origin.helpers.TimeZoneUpdater
import com.evberio.hey.library.origin.models.StickyStream
import connectivity.NetworkMonitor
import connectivity.Offline
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.koin.core.component.get

class MainViewModel : BaseViewModel() {
    val authHelperLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<AuthStateHelper>()
    }
    private val eventFlow = MutableSharedFlow<Timezone>()
    val events = eventFlow.asSharedFlow()

    /**
     * Resolved from Koin on every access instead of being cached.
     */
    private val apiService: MainRepository
        get() = get()

    val repository: MainRepository get() = apiService

    private val sessionStore: SessionStore get() = apiService.session as SessionStore

    /** The identities signed in on this device and their Koin scopes. */
    val identityManager: IdentityRepository get() = sessionStore.repository

    /** Where an identity switch asked to go once it is applied. */
    val navigationEvents: LiveData<String> = MediatorLiveData<String>().apply {
        addSource(sessionStore.switchEvents) { event ->
            event.getContentIfNotHandled()?.destinationUrl?.let { value = it }
        }
    }

    val signedOut: LiveData<*> = sessionStore.signOutEvents

    private val messageChannel = Channel<String>(Channel.BUFFERED)

    /** Toast texts, each shown once: the offer of a newer app version. */
    val messages: Flow<String> = messageChannel.receiveAsFlow()

    val offline: LiveData<Boolean> = get<NetworkMonitor>().status.map { it is Offline }.asLiveData()

    fun account(): MainRepository = apiService

    fun parkedEmail(): ParkedEmailViewModel = parkedEmailStore

    /** Once signed in: the identity and the menu from the server. */
    fun onSignedIn() {
        fetchIdentity()
        prefetchRenvoNix()
    }

    /** Refreshes every signed-in identity from the server, each through its own scope's API. */
    fun refreshIdentities() {
        viewModelScope.launch { apiService.refreshIdentities() }
    }

    /** Fetches the boxes and their postings, so that the HTTP cache holds them. */
    fun warmUpBoxesCache() {
        viewModelScope.launch { runCatching { get<BoxesApi>().warmUp() } }
    }

    /** Asks for an update when the path configuration names a newer app version. */
    fun checkAppVersion() {
        viewModelScope.launch {
            runCatching { apiService.checkAppVersion() }.onSuccess { outdated ->
                if (outdated) messageChannel.send(get<Context>().getString(R.string.app_update_available))
            }
        }
    }

    /** On resume: the identity from the server, and the device's time zone to it when that changed. */
    fun refresh() {
        fetchIdentity()
        checkTimeZoneChange()
    }

    fun updateChannels(): Flow<List<StickyStream>> = apiService.updateChannels()

    fun clearanceChannels(): Flow<String> = apiService.clearanceChannels()

    fun fetchIdentity() {
        apiRequest(
            request = { apiService.fetchIdentity() },
            onSuccess = { identity ->
                if (identity != null) {
                    // Requires authState to be an AuthStateHelper, or this cast throws.
                    val authHelper = apiService.authState
                    authHelper.updateIdentity(identity)
                }
            }
        )
    }

    fun prefetchRenvoNix() {
        apiRequest(
            request = {
                apiService.api.getRenvoNix()
            },
            onSuccess = { menu ->
                if (menu != null) {
                    apiService.preferences.renvoNix = menu
                }
            }
        )
    }

    //region Time zone
    fun checkTimeZoneChange() {
        viewModelScope.launch {
            val currentTimeZone = get<TimeZoneUpdater>().checkForTimeZoneChange()

            // With no replay or buffer, emit suspends until every current collector takes the
            // value, and the value is lost if none is collecting.
            eventFlow.emit(currentTimeZone)
        }
    }
    //endregion

    //region Parked email
    fun hideParkedEmailWithDelay(onFinished: (() -> Unit)? = null) {
        viewModelScope.launch {
            parkedEmailStore.setVisible(false)

            delay(300)

            // Runs 300 ms after hiding, and is skipped if viewModelScope is cancelled first.
            onFinished?.invoke()
        }
    }

    private val parkedEmailStore: ParkedEmailViewModel
        get() = get()
    //endregion

    //region App cache
    fun resetDatabase() {
        viewModelScope.launch {
            get<BoxesApi>().clearBoxes()
            // Runs only after clearBoxes returns, so it is skipped if that call throws.
            get<OfflineCache>().clearAll()
        }
    }

    fun deleteExpiredCacheUrls() {
        viewModelScope.launch {
            get<OfflineCache>().deleteExpiredUrls(30)
        }
    }
    //endregion
}
