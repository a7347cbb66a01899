package com.evberio.shared.library.trix.presentation

import com.evberio.shared.library.trix.model.TrixAttachment
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Serialized under the name of the TrixAttachmentEvent subtype
@Serializable
@SerialName("com.evberio.shared.library.trix.presentation.TrixAttachmentEvent.MaterializePending")
data class MaterializePending(
    @SerialName("json") val trixAttachment: TrixAttachment,
    val identifier: String,
) : TrixAttachmentEvent(TrixId("materialize-pending-attachment"))
