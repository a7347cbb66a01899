/*
 * Holds the immutable state of the sticky edit screen, with EMPTY as a blank starting value whose
 * id is Long.MIN_VALUE.
 */
package com.evberio.hey.library.origin.feature.stickies.edit

import errors.ErrorMessage

/**
 * Represents the UI state of the sticky edit screen.
 */
data class StickyEditViewState(
    val stickyId: Long,
    val originalStickyText: String,
    val currentStickyText: String,
    val isLoading: Boolean,
    val errorMessage: ErrorMessage?,
    val shouldShowExitDialog: Boolean,
    val shouldShowDeleteDialog: Boolean,
    val shouldNavigateUp: Boolean,
) {
    /**
     * Computed once per instance, so each copy rechecks it: a 7900-character text gives true, and
     * 7899 characters gives false.
     */
    val isTextLimitReached: Boolean = currentStickyText.length >= MAX_TEXT_LENGTH

    companion object {
        private const val MAX_TEXT_LENGTH = 7900

        val EMPTY = StickyEditViewState(
            stickyId = Long.MIN_VALUE,
            originalStickyText = "",
            currentStickyText = "",
            isLoading = false,
            errorMessage = null,
            shouldShowExitDialog = false,
            shouldShowDeleteDialog = false,
            shouldNavigateUp = false
        )
    }
}
