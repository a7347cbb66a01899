package com.melvinia.beacon.internal.domain.model

import com.squareup.moshi.Json

/**
 * A reply to a conversation: its text and the ids of attachments uploaded before it.
 */
data class ConversationReplyBody(
    @Json(name = "text") val text: String,
    @Json(name = "attachments") val attachments: List<String>
)
