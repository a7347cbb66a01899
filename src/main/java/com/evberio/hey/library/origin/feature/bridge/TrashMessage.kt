/*
 * Wraps a TrashMessageBody, whose serialization is delegated to TrashMessageBodySerializer.
 */
package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.Serializable

@Serializable
data class TrashMessage(
    @Serializable(with = TrashMessageBodySerializer::class) val body: TrashMessageBody
)
