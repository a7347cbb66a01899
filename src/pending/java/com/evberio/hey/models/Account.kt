/*
 * Account record decoded by Moshi, where domain and status may be null and every other field is
 * required.
 */
package com.evberio.hey.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Account(
    @Json(name = "id") val id: Long,
    @Json(name = "name") val name: String,
    @Json(name = "purpose") val purpose: String,
    @Json(name = "domain") val domain: String?,
    @Json(name = "status") val status: String?,
    @Json(name = "trial") val trial: Boolean,
)
