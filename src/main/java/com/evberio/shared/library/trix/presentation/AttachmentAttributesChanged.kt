/*
 * Serializable event that delivers new attributes for the pending attachment matching identifier.
 */
package com.evberio.shared.library.trix.presentation

import kotlinx.serialization.Serializable

@Serializable
data class UpdateAttributes(
    val attributes: Attributes,
    val identifier: String
) : TrixAttachmentEvent(TrixId("update-pending-attachment-attributes"))
