package com.evberio.shared.library.trix.presentation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Serialized under the name of the TrixAttachmentEvent subtype
@Serializable
@SerialName("com.evberio.shared.library.trix.presentation.TrixAttachmentEvent.Remove")
data class Remove(val identifier: String) : TrixAttachmentEvent(TrixId("remove-pending-attachment"))
