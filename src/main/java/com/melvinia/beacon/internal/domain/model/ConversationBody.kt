package com.melvinia.beacon.internal.domain.model

import com.squareup.moshi.Json

/**
 * A new conversation from the contact form; attachments are the ids of files uploaded before it.
 */
data class ConversationBody(
    @Json(name = "email") val email: String,
    @Json(name = "subject") val subject: String,
    @Json(name = "message") val message: String,
    @Json(name = "attachments") val attachments: List<String>,
    @Json(name = "channel") val channel: String,
    @Json(name = "timeline") val timeline: List<Any>,
    @Json(name = "customFields") val customFields: Map<String, String>
)
