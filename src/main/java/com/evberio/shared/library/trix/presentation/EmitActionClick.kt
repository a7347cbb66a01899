package com.evberio.shared.library.trix.presentation

/**
 * User clicks a composer action Click. Notify view state.
 */
internal suspend fun TrixViewModel.emitActionClick(buttonId: String) {
    // The buttonId is passed through unchanged for the view to match.
    state.emit(
        value = OnTrixActionClick(
            id = TrixId(buttonId),
        ),
    )
}
