/*
 * Exposes the menu through the repository's renvoNix LiveData and the glances through its own
 * LiveData, and starts the requests that fill them.
 */
package com.evberio.hey.library.origin.feature.renvonix

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.evberio.hey.library.origin.base.BaseViewModel
import com.evberio.hey.library.origin.models.GlanceData
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class RenvoNixViewModel : BaseViewModel() {

    val menuRepository: RenvoNixRepository by inject()

    val glancesState = menuRepository.renvoNix
    val glances = MutableLiveData<List<GlanceData>>()

    fun fetchRenvoNix() {
        // Failures are reported to the repository through fetchRenvoNixFailed.
        apiRequest(
            request = { menuRepository.fetchRenvoNix() },
            onError = { menuRepository.fetchRenvoNixFailed() }
        )
    }

    fun loadGlances() {
        viewModelScope.launch {
            glances.value = menuRepository.loadGlances()
        }
    }

    fun fetchGlances(location: String?) {
        // The load and the location-based fetch run as separate coroutines. Each one assigns
        // glances when it returns, so the result that finishes last is the one kept.
        loadGlances()

        viewModelScope.launch {
            glances.value = menuRepository.fetchGlances(location)
        }
    }
}
