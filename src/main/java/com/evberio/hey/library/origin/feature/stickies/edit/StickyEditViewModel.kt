/*
 * Holds the editor state in one MutableStateFlow that the screen both collects and writes to.
 * loadSticky must run first, because it records the stickyId that saveSticky and deleteSticky read
 * later. It also fills the text from the DAO, or leaves it empty for a new sticky. Save and delete
 * each set isLoading and run their remote call plus a refresh inside runCatching. They then either
 * raise shouldNavigateUp or store an error event.
 */
package com.evberio.hey.library.origin.feature.stickies.edit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evberio.hey.library.origin.feature.coverart.CoverArtViewModel
import com.evberio.hey.library.origin.feature.stickies.StickiesRepository
import errors.toEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.models.Sticky

class StickyEditViewModel(
    private val repository: StickiesRepository,
    private val coverArtRepository: CoverArtViewModel
) : ViewModel() {

    /**
     * The flow is public and mutable so the screen can write currentStickyText directly.
     */
    val state = MutableStateFlow(StickyEditViewState.EMPTY)

    fun deleteSticky() {
        viewModelScope.launch {
            state.update { it.copy(isLoading = true) }

            // Delete and refresh share one runCatching. If the refresh fails after a successful
            // delete, the error shows and the screen stays open.
            runCatching {
                repository.api().deleteSticky(state.value.stickyId)
                repository.fetchAndSaveStickies()
            }.onSuccess {
                state.update { current -> current.copy(isLoading = false, shouldNavigateUp = true) }
            }.onFailure { error ->
                state.update { it.copy(isLoading = false, errorMessage = error.toEvent()) }
            }
        }
    }

    fun loadSticky(stickyId: Long) {
        // The id is set synchronously before launching, so a save that follows right away already
        // targets this id.
        state.update { it.copy(stickyId = stickyId) }
        viewModelScope.launch {
            runCatching {
                // Long.MIN_VALUE marks a sticky that has not been created yet
                if (stickyId != Long.MIN_VALUE) {
                    repository.stickyDao().find(stickyId)
                } else {
                    // A not-yet-created sticky skips the DAO and starts from an empty body.
                    Sticky(Long.MIN_VALUE, "", -1)
                }
            }.onSuccess { sticky ->
                state.update {
                    // Both texts start from the same body.
                    it.copy(
                        originalStickyText = sticky.body,
                        currentStickyText = sticky.body
                    )
                }
            }.onFailure { error ->
                state.update { it.copy(errorMessage = error.toEvent()) }
            }
        }
    }

    fun saveSticky(newText: String) {
        viewModelScope.launch {
            state.update { it.copy(isLoading = true) }

            // The also block returns the edit or post result, not the refresh result. So onSuccess
            // receives that sticky and stores its id in prefs.
            runCatching {
                // For stickyId 5 and text " hi ", this edits sticky 5 to "hi". For Long.MIN_VALUE
                // it posts a new sticky "hi" instead.
                if (state.value.stickyId != Long.MIN_VALUE) {
                    repository.apiEditSticky(state.value.stickyId, newText.trim())
                } else {
                    repository.apiPostSticky(newText.trim())
                }.also { repository.fetchAndSaveStickies() }
            }.onSuccess { sticky ->
                coverArtRepository.prefs.currentStickyId = sticky.id
                // Loading ends in the same update that raises shouldNavigateUp, so the screen sees
                // both changes at once.
                state.update { it.copy(isLoading = false, shouldNavigateUp = true) }
            }.onFailure { error ->
                state.update { it.copy(isLoading = false, errorMessage = error.toEvent()) }
            }
        }
    }
}
