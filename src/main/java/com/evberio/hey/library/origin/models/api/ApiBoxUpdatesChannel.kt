/*
 * Wraps the single signed_stream_name string listed for one updates channel of a box.
 */
package com.evberio.hey.library.origin.models.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiBoxUpdatesChannel(
    @Json(name = "signed_stream_name") val streamName: String,
)
