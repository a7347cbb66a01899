package com.evberio.shared.library.trix.presentation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Serialized under the name of the TrixAttachmentEvent subtype
@Serializable
@SerialName("com.evberio.shared.library.trix.presentation.TrixAttachmentEvent.InsertPending")
data class InsertPending(
    val filename: String,
    val identifier: String,
) : TrixAttachmentEvent(TrixId("insert-pending-attachment"))
