package com.evberio.hey.library.origin.feature.stickies.actions

import app.models.Sticky

data class StickyActionsViewState(
    val sticky: Sticky = Sticky(position = -1, text = "", stickyId = Long.MIN_VALUE),
    val showMoveToFront: Boolean = false,
    val showMoveToBack: Boolean = false,
    val shouldNavigateUp: Boolean = false,
) {

    companion object {
        val EMPTY = StickyActionsViewState(
            shouldNavigateUp = false,
        )
    }

    fun withNavigateUp(): StickyActionsViewState = copy(
        shouldNavigateUp = true
    )
}
