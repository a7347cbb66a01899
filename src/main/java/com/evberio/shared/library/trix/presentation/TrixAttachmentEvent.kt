package com.evberio.shared.library.trix.presentation

import kotlinx.serialization.Serializable

/**
 * An attachment change that the toolbar sends to the editor, under its event [id]: the subtypes
 * insert, update, materialize or remove one pending attachment, by its identifier.
 */
@Serializable
sealed class TrixAttachmentEvent(val id: TrixId) {
    /** Lets the editor take pending attachments; it names no attachment. */
    @Serializable
    object EnablePendingAttachments : TrixAttachmentEvent(TrixId("enable-pending-attachments"))
}
