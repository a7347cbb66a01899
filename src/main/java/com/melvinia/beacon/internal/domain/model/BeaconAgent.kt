package com.melvinia.beacon.internal.domain.model

import com.squareup.moshi.Json

/**
 * A support agent as the service lists it, on conversations and in chat.
 */
data class BeaconAgent(
    @Json(name = "id") val id: Long = 0,
    @Json(name = "name") val name: String? = null,
    @Json(name = "initials") val initials: String = "",
    @Json(name = "image") val image: String? = null
)
