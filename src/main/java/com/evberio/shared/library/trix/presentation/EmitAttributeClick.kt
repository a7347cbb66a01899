package com.evberio.shared.library.trix.presentation

/**
 * Sends attribute click events to the view state.
 */
internal suspend fun TrixViewModel.emitAttributeClick(buttonId: String) {
    // Kept apart from OnTrixActionClick so the view can tell attribute buttons apart.
    state.emit(
        value = OnTrixAttributeClick(
            id = TrixId(buttonId),
        ),
    )
}
