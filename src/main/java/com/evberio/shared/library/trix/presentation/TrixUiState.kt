/*
 * Holds the toolbar's screen state and derives from it whether formatting is possible.
 */
package com.evberio.shared.library.trix.presentation

import state.ErrorState
import state.UiState

data class TrixUiState(
    override val loading: Boolean = false,
    override val error: ErrorState?,
    val isInFocus: Boolean,
    val isSoftKeyboardVisible: Boolean,
    val isHardwareKeyboardAvailable: Boolean,
    val isAttachmentPickerVisible: Boolean,
    val buttons: List<TrixItem>,
    val pendingAttachmentsEnabled: Boolean
) : UiState {

    /**
     * Reads as (in focus and a keyboard present) or picker shown. It is computed at construction,
     * so each copy recomputes it.
     */
    val isFormattingEnabled: Boolean =
        isInFocus && (isSoftKeyboardVisible || isHardwareKeyboardAvailable) || isAttachmentPickerVisible
}
