package com.evberio.hey.library.origin.feature.stickies.actions

import androidx.lifecycle.viewModelScope
import com.evberio.hey.library.origin.base.BaseViewModel
import com.evberio.hey.library.origin.feature.stickies.StickiesRepository
import com.evberio.hey.library.origin.models.api.ApiMoveSticky
import events.BoxResult
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Every action ends by setting shouldNavigateUp, on success or failure; failures are also posted
 * to failures for display.
 */
class StickyActionsMenuViewModel(
    private val repository: StickiesRepository
) : BaseViewModel<StickyActionsViewState>() {

    // Delete Sticky

    fun deleteSticky() {
        viewModelScope.launch {
            runCatching {
                repository.api.deleteSticky(mutableState.value.sticky.stickyId)
                // Refresh only after the server call returns, so the local list reflects the
                // deletion; if either call throws, onFailure runs instead.
                repository.refreshStickies()
            }.onFailure {
                failures.value = BoxResult(it)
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
                val sticky = repository.stickyDao.find(stickyId)
                val stickyCount = repository.stickyDao.count()
                // Position 0 is the front and count - 1 the back: with 5 stickies, one at position
                // 4 offers only "move to front".
                StickyActionsViewState(
                    sticky = sticky,
                    showMoveToFront = sticky.position != 0,
                    showMoveToBack = sticky.position != stickyCount - 1
                )
            }.onFailure {
                failures.value = BoxResult(it)
                mutableState.update { state -> state.withNavigateUp() }
            }.onSuccess {
                // The whole state is replaced, so shouldNavigateUp is false again.
                mutableState.value = it
            }
        }
    }

    // Move Sticky

    fun moveSticky(direction: StickyMoveDirection) {
        viewModelScope.launch {
            runCatching {
                val stickyCount = repository.stickyDao.count()
                val newPosition = when (direction) {
                    StickyMoveDirection.TO_FRONT -> 0
                    // The last index, e.g. 4 when there are 5 stickies; the count is read again on
                    // each move.
                    StickyMoveDirection.TO_BACK -> stickyCount - 1
                }
                val newStickyList = ApiMoveSticky(mutableState.value.sticky.stickyId, newPosition)
                repository.api.moveSticky(newStickyList)
                repository.refreshStickies()
            }.onFailure {
                failures.value = BoxResult(it)
                mutableState.update { state -> state.withNavigateUp() }
            }.onSuccess {
                mutableState.update { state -> state.withNavigateUp() }
            }
        }
    }
}
