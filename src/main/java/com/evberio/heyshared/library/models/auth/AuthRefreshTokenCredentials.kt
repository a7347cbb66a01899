/*
 * Refresh-token grant request body, readable by both Moshi and kotlinx.serialization. grantType
 * defaults to "refresh_token", and installId may be null.
 */
package com.evberio.heyshared.library.models.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

@JsonClass(generateAdapter = true)
@Serializable
data class AuthRefreshTokenCredentials(
  @Json(name = "client_id") val clientId: String,
  @Json(name = "refresh_token") val refreshToken: String,
  @Json(name = "grant_type") val grantType: String = "refresh_token",
  @Json(name = "install_id") val installId: String?
)
