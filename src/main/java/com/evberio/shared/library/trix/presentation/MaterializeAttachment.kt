/*
 * Swaps a pending attachment in the editor for its uploaded form by emitting a MaterializePending
 * event to the view state.
 */
package com.evberio.shared.library.trix.presentation

import com.evberio.shared.library.trix.model.TrixAttachment
import trix.TrixPendingAttachment

internal suspend fun TrixViewModel.materializeAttachment(
    trixAttachment: TrixAttachment,
    pendingAttachment: TrixPendingAttachment,
) {
    // Matched by the pending uuid.
    state.emit(
        value = OnTrixAttachmentEvent(
            attachmentEvent = MaterializePending(
                trixAttachment = trixAttachment,
                identifier = pendingAttachment.uuid,
            ),
        ),
    )
}
