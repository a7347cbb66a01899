/*
 * Emits an InsertPending event to the view state with the pending attachment's file name.
 */
package com.evberio.shared.library.trix.presentation

import trix.TrixPendingAttachment

/**
 * Inserts a pending attachment into the editor.
 */
internal suspend fun TrixViewModel.insertPendingAttachment(
    pendingAttachment: TrixPendingAttachment,
) {
    // Its uuid is the key that later attachment events reuse.
    state.emit(
        value = OnTrixAttachmentEvent(
            attachmentEvent = InsertPending(
                filename = pendingAttachment.fileName,
                identifier = pendingAttachment.uuid,
            ),
        ),
    )
}
