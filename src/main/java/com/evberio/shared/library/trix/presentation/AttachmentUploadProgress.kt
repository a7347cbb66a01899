/*
 * Serializable event reporting an upload progress value for the pending attachment matching
 * identifier.
 */
package com.evberio.shared.library.trix.presentation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit SerialName fixes the serialized type name, independent of this class's own name.
 */
@Serializable
@SerialName("com.evberio.shared.library.trix.presentation.TrixAttachmentEvent.UpdateProgress")
data class UpdateProgress(
    val progress: Int,
    val identifier: String
) : TrixAttachmentEvent(TrixId("update-pending-attachment-progress"))
