package com.melvinia.beacon.internal.domain.model

import com.squareup.moshi.Json

/**
 * Paging of a listed resource; pages count from 1.
 */
data class PagingApi(
    @Json(name = "page") val page: Int = 1,
    @Json(name = "pages") val pages: Int = 1,
    @Json(name = "pageSize") val pageSize: Int = 0,
    @Json(name = "count") val count: Int = 0
) {
    val hasMorePages: Boolean get() = page < pages
}
