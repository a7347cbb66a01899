package com.melvinia.beacon.internal.domain.model

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * A file on a conversation thread, or one picked to go with a reply (then url is the local uri and
 * id is empty until it is uploaded).
 */
data class BeaconAttachment(
    @Json(name = "id") val id: String = "",
    @Json(name = "filename") val filename: String = "",
    @Json(name = "mimeType") val mimeType: String? = null,
    @Json(name = "url") val url: String? = null
) : Serializable
