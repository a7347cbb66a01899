package com.melvinia.beacon.internal.domain.model

import com.squareup.moshi.Json

/**
 * A conversation with its first page of threads.
 */
data class ConversationApi(
    @Json(name = "id") val id: String,
    @Json(name = "subject") val subject: String? = null,
    @Json(name = "participants") val agents: List<BeaconAgent> = emptyList(),
    @Json(name = "threads") val threads: ConversationThreadsApi = ConversationThreadsApi()
)
