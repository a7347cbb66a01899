/*
 * Immutable state of the sticky action menu. withNavigateUp returns a copy with only
 * shouldNavigateUp changed, so the sticky and the menu flags stay as loaded.
 */
package com.evberio.hey.library.origin.feature.stickies.actions

import app.models.Sticky

data class StickyActionsViewState(
    val sticky: Sticky = Sticky(id = Long.MIN_VALUE, body = "", position = -1),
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
