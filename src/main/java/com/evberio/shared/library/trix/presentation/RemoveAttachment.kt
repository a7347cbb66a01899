/*
 * Emits a Remove event to the view state for the attachment identified by the pending uuid.
 */
package com.evberio.shared.library.trix.presentation

import trix.TrixPendingAttachment

internal suspend fun TrixViewModel.removeAttachment(pendingAttachment: TrixPendingAttachment) {
    state.emit(
        value = OnTrixAttachmentEvent(
            attachmentEvent = Remove(
                identifier = pendingAttachment.uuid,
            ),
        ),
    )
}
