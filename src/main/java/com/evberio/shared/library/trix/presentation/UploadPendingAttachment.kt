/*
 * Starts an upload through the composer and turns each of its callbacks into an attachment event
 * on the view state, all keyed by the same pending uuid.
 */
package com.evberio.shared.library.trix.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import trix.TrixPendingAttachment

internal suspend fun TrixViewModel.uploadPendingAttachment(
    pendingAttachment: TrixPendingAttachment,
) {
    // The editor shows the attachment as pending from the moment its upload starts.
    val attachmentsPickedCallback = {
        viewModelScope.launch { insertPendingAttachment(pendingAttachment = pendingAttachment) }
        Unit
    }
    // Each callback launches its emit in viewModelScope, so the work is cancelled when the view
    // model is cleared.
    composer.uploadAttachment(
        attachment = pendingAttachment,
        onStart = attachmentsPickedCallback,
        onAttributes = { attributes ->
            viewModelScope.launch {
                updateAttachmentAttributes(pendingAttachment = pendingAttachment, attributes = attributes)
            }
        },
        onProgress = { progress ->
            viewModelScope.launch {
                updateAttachmentProgress(pendingAttachment = pendingAttachment, progress = progress)
            }
        },
        onUploadSuccess = { attachment ->
            viewModelScope.launch {
                // Success replaces the pending entry with the uploaded attachment.
                materializeAttachment(trixAttachment = attachment, pendingAttachment = pendingAttachment)
            }
        },
        onUploadFailed = {
            viewModelScope.launch {
                // On failure the pending entry is removed by its uuid.
                removeAttachment(pendingAttachment = pendingAttachment)
            }
        },
    )
}
