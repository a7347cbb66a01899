/*
 * One page of the earlier-conversations list, with its rows and paging both empty by default.
 */
package com.melvinia.beacon.internal.domain.model

import com.squareup.moshi.Json

data class BeaconConversationsApi(
    @Json(name = "items") val items: List<ConversationPreviewApi> = emptyList(),
    @Json(name = "paging") val paging: PagingApi = PagingApi()
)
