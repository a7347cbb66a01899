package com.evberio.hey.library.origin.feature.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.evberio.hey.library.origin.base.BaseViewModel
import com.evberio.hey.library.origin.feature.boxes.BoxesApi
import com.evberio.hey.library.origin.feature.offline.OfflineCache
import com.evberio.hey.library.origin.feature.parkedemail.ParkedEmailViewModel
import com.evberio.hey.library.origin.feature.timezone.TimeZoneChange
import com.evberio.hey.library.origin.helpers.AuthStateHelper
import com.evberio.hey.library.origin.helpers.TimeZoneHelper
import com.evberio.heyshared.library.auth.helpers.AuthHelper
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.koin.core.component.get

class MainViewModel : BaseViewModel() {
    val authHelperLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<AuthHelper>()
    }
    val statusLiveData = MutableLiveData<AppState>()
    /**
     * Works even though apiService is declared below, because that property has only a getter and
     * no backing field to initialize.
     */
    val primaryLiveData = apiService.primaryLiveData
    val secondaryLiveData = apiService.secondaryLiveData
    private val eventFlow = MutableSharedFlow<TimeZoneChange>()
    val events = eventFlow.asSharedFlow()

    /**
     * Resolved from Koin on every access instead of being cached.
     */
    private val apiService: MainRepository
        get() = get()

    fun fetchIdentity() {
        apiRequest(
            call = { apiService.fetchIdentity() },
            success = { identity ->
                if (identity != null) {
                    // Requires authState to be an AuthStateHelper, or this cast throws.
                    val authHelper = apiService.authState as AuthStateHelper
                    authHelper.updateIdentity(identity)
                }
            }
        )
    }

    fun prefetchRenvoNix() {
        apiRequest(
            call = {
                apiService.api.getRenvoNix()
            },
            success = { menu ->
                if (menu != null) {
                    apiService.preferences.renvoNix = menu
                }
            }
        )
    }

    //region Time zone
    fun checkTimeZoneChange() {
        viewModelScope.launch {
            val currentTimeZone = get<TimeZoneHelper>().checkTimeZone()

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
