package com.melvinia.beacon.internal.domain.model

import com.squareup.moshi.Json

/**
 * Who wrote a thread: the customer using the app ("customer", or "self") or an agent ("user").
 */
data class ThreadAuthorApi(
    @Json(name = "type") val type: String = "",
    @Json(name = "name") val name: String? = null,
    @Json(name = "initials") val initials: String? = null,
    @Json(name = "image") val image: String? = null
) {
    fun isSelf(): Boolean = type == "customer" || type == "self"
}
