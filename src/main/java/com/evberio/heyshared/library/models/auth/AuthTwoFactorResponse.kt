/*
 * Holds a two-factor reply decoded from JSON. Each property is bound by @Json to its snake_case
 * key, and all are required except schemes, which falls back to an empty list when the key is
 * absent.
 */
package com.evberio.heyshared.library.models.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthTwoFactorResponse(
    @Json(name = "error")
    val error: String,
    @Json(name = "error_description")
    val errorDescription: String,
    @Json(name = "sgid")
    val sgid: String,
    @Json(name = "default_scheme")
    val defaultScheme: String,
    @Json(name = "default_scheme_human_name")
    val defaultSchemeHumanName: String,
    @Json(name = "recovery_scheme")
    val recoveryScheme: String,
    @Json(name = "schemes")
    val schemes: List<String> = listOf(),
    @Json(name = "uri")
    val uri: String,
)
