/*
 * Request body for a refresh-token grant, where grant_type defaults to refresh_token and
 * install_id may be null.
 */
package com.evberio.hey.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthRefreshTokenCredentials(
    @Json(name = "client_id") val clientId: String,
    @Json(name = "refresh_token") val refreshToken: String,
    @Json(name = "grant_type") val grantType: String = "refresh_token",
    @Json(name = "install_id") val installId: String?
)
