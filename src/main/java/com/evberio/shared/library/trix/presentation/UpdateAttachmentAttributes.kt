package com.evberio.shared.library.trix.presentation

import trix.TrixPendingAttachment

/**
 * Updates the attributes of a pending attachment in the editor.
 */
internal suspend fun TrixViewModel.updateAttachmentAttributes(
    pendingAttachment: TrixPendingAttachment,
    attributes: Attributes,
) {
    // Targets the pending attachment by uuid. The attributes come from the upload's onAttributes
    // callback.
    state.emit(
        value = OnTrixAttachmentEvent(
            attachmentEvent = UpdateAttributes(
                attributes = attributes,
                identifier = pendingAttachment.uuid,
            ),
        ),
    )
}
