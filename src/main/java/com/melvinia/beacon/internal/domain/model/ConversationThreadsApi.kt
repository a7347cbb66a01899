/*
 * One page of a conversation's threads and its paging, both empty by default.
 */
package com.melvinia.beacon.internal.domain.model

import com.squareup.moshi.Json

data class ConversationThreadsApi(
    @Json(name = "items") val items: List<ConversationThread> = emptyList(),
    @Json(name = "paging") val paging: PagingApi = PagingApi()
)
