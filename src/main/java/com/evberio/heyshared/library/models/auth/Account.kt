/*
 * Holds one account as read from or written to JSON; domain and status may be null, and every
 * other field must be present.
 */
package com.evberio.heyshared.library.models.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

@JsonClass(generateAdapter = true)
@Serializable
data class Account(
    @Json(name = "id")
    val id: Long,

    @Json(name = "name")
    val name: String,

    @Json(name = "purpose")
    val purpose: String,

    @Json(name = "domain")
    val domain: String?,

    @Json(name = "status")
    val status: String?,

    @Json(name = "trial")
    val trial: Boolean
)
