/*
 * JSON model of a token refresh reply carrying one required access token.
 */
package com.evberio.hey.models.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiAuthRefreshResponse(
    @Json(name = "access_token") val accessToken: String
)
