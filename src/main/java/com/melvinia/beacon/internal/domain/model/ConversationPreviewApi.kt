package com.melvinia.beacon.internal.domain.model

import com.squareup.moshi.Json

/**
 * A row of the earlier-conversations list.
 */
data class ConversationPreviewApi(
    @Json(name = "id") val id: String,
    @Json(name = "subject") val subject: String? = null,
    @Json(name = "threadCount") val threadCount: Int = 0,
    @Json(name = "firstThread") val firstThread: ConversationThread? = null,
    @Json(name = "lastThread") val lastThread: ConversationThread? = null,
    @Json(name = "participants") val agents: List<BeaconAgent> = emptyList()
)
