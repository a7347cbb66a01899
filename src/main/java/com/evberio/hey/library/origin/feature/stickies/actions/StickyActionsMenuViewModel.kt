/*
 * Runs the sticky action menu's work as separate coroutines on viewModelScope, each wrapped in
 * runCatching so that a thrown error lands in onFailure. loadSticky fills the state with the
 * chosen sticky and which move entries to show. deleteSticky and moveSticky then act on that
 * sticky's id through the API and refresh the local copy. loadSticky must finish before a delete
 * or move, because those read the id from mutableState.
 */
package com.evberio.hey.library.origin.feature.stickies.actions

import androidx.lifecycle.viewModelScope
import com.evberio.hey.library.origin.base.BaseViewModel
import com.evberio.hey.library.origin.feature.stickies.StickiesRepository
import com.evberio.hey.library.origin.models.api.ApiMoveSticky
import events.BoxResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Every action ends by setting shouldNavigateUp, on success or failure; failures are also posted
 * to errorLiveData for display.
 */
class StickyActionsMenuViewModel(
    private val repository: StickiesRepository
) : BaseViewModel() {
    /** The same flow under both names: the menu reads state, the actions write mutableState. */
    val mutableState = MutableStateFlow(StickyActionsViewState.EMPTY)
    val state: StateFlow<StickyActionsViewState> = mutableState

    // Delete Sticky

    fun deleteSticky() {
        viewModelScope.launch {
            runCatching {
                repository.api().deleteSticky(mutableState.value.sticky.id)
                // Refetching after the API call brings the local store up to date before the menu
                // navigates up.
                repository.fetchAndSaveStickies()
            }.onFailure {
                errorLiveData.value = BoxResult(it)
                mutableState.update { state -> state.withNavigateUp() }
            }.onSuccess {
                mutableState.update { state -> state.withNavigateUp() }
            }
        }
    }

    // Load Sticky

    fun loadSticky(stickyId: Long) {
        viewModelScope.launch {
            runCatching {
                val sticky = repository.stickyDao().find(stickyId)
                val stickyCount = repository.stickyDao().count()
                StickyActionsViewState(
                    sticky = sticky,
                    showMoveToFront = sticky.position != 0,
                    showMoveToBack = sticky.position != stickyCount - 1
                )
            }.onFailure {
                errorLiveData.value = BoxResult(it)
                mutableState.update { state -> state.withNavigateUp() }
            }.onSuccess {
                // This replaces the whole state, so shouldNavigateUp stays at its default of false
                // here.
                mutableState.value = it
            }
        }
    }

    // Move Sticky

    fun moveSticky(direction: StickyMoveDirection) {
        viewModelScope.launch {
            runCatching {
                val stickyCount = repository.stickyDao().count()
                val newPosition = when (direction) {
                    StickyMoveDirection.TO_FRONT -> 0
                    // This is the last index, so 4 stickies give position 3. The count comes from
                    // the local store, not from the server.
                    StickyMoveDirection.TO_BACK -> stickyCount - 1
                }
                val newStickyList = ApiMoveSticky(mutableState.value.sticky.id, newPosition)
                repository.api().moveSticky(newStickyList)
                repository.fetchAndSaveStickies()
            }.onFailure {
                errorLiveData.value = BoxResult(it)
                mutableState.update { state -> state.withNavigateUp() }
            }.onSuccess {
                mutableState.update { state -> state.withNavigateUp() }
            }
        }
    }
}
