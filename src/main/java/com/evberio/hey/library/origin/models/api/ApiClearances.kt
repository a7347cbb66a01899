/*
 * Holds a pending clearances count and a signed stream name, and both default so either may be
 * absent.
 */
package com.evberio.hey.library.origin.models.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiClearances(
    @param:Json(name = "pending_clearances_count") val count: Int = 0,
    @param:Json(name = "signed_stream_name") val signedStreamName: String = "",
)
