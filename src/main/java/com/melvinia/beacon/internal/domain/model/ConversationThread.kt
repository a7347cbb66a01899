package com.melvinia.beacon.internal.domain.model

import com.squareup.moshi.Json

/**
 * One message of a conversation. createdAt is ISO-8601 UTC, so its text order is its time order.
 */
data class ConversationThread(
    @Json(name = "id") val id: String,
    @Json(name = "createdAt") val createdAt: String,
    @Json(name = "body") val body: String? = null,
    @Json(name = "type") val type: String? = null,
    @Json(name = "customerViewed") val customerViewed: Boolean? = null,
    @Json(name = "preview") val preview: String? = null,
    @Json(name = "createdBy") val createdBy: ThreadAuthorApi? = null,
    @Json(name = "attachments") val attachments: List<BeaconAttachment> = emptyList()
)
