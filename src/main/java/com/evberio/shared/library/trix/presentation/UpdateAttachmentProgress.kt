/*
 * Emits an UpdateProgress event to the view state, passing the progress value unchanged and keyed
 * by the pending attachment's uuid.
 */
package com.evberio.shared.library.trix.presentation

import trix.TrixPendingAttachment

internal suspend fun TrixViewModel.updateAttachmentProgress(
    pendingAttachment: TrixPendingAttachment,
    progress: Int,
) {
    state.emit(
        value = OnTrixAttachmentEvent(
            attachmentEvent = UpdateProgress(
                progress = progress,
                identifier = pendingAttachment.uuid,
            ),
        ),
    )
}
