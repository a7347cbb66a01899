package com.evberio.shared.library.trix.presentation

/**
 * Tells the editor to enable pending attachments.
 */
internal suspend fun TrixViewModel.enablePendingAttachments() {
    // Unlike the other attachment events, this action carries no attachment uuid.
    state.emit(
        value = OnTrixAttachmentEvent(attachmentEvent = TrixAttachmentEvent.EnablePendingAttachments),
    )
}
