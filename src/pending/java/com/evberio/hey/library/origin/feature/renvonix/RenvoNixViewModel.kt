package com.evberio.hey.library.origin.feature.renvonix

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.evberio.hey.library.origin.base.BaseViewModel
import com.evberio.hey.library.origin.models.GlanceData
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class RenvoNixViewModel : BaseViewModel() {

    val menuRepository: RenvoNixRepository by inject()

    private val userRepository: UserRepository by inject()

    /**
     * The repository's menu LiveData is exposed directly, so every observer shares its value.
     */
    val glancesState = menuRepository.renvoNix
    val glances = MutableLiveData<List<GlanceData>>()

    fun fetchRenvoNix() {
        apiRequest(
            request = { menuRepository.fetchRenvoNix() },
            onFailure = { menuRepository.fetchRenvoNixFailed() }
        )
    }

    fun loadGlances() {
        viewModelScope.launch {
            glances.value = menuRepository.loadGlances().map { withUnglancedPostingsCount(it) }
        }
    }

    fun fetchGlances(location: String?) {
        // Stored glances are set first for an immediate display. The fetch runs in its own
        // coroutine, and whichever result is set last remains.
        loadGlances()

        viewModelScope.launch {
            glances.value = menuRepository.fetchGlances(location).map { withUnglancedPostingsCount(it) }
        }
    }

    private suspend fun withUnglancedPostingsCount(data: GlanceData): GlanceData {
        // Count for the current user's account, or for all accounts of the identity when no user is set
        val accountId = menuRepository.sessionStore.currentUser?.accountId
        val accountIds = if (accountId == null) {
            // With neither a user nor an identity, the list is empty.
            menuRepository.sessionStore.identity?.accountIds ?: emptyList()
        } else {
            listOf(accountId)
        }

        // A glance without a url counts 0 and skips the query.
        val unglanced = data.glance.url?.let { url ->
            menuRepository.postRelationsDao.getUnglancedCount(data.boxId, accountIds, url)
        } ?: 0

        return data.copy(unglanced = unglanced)
    }
}
