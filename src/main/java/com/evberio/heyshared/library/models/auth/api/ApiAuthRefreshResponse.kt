package com.evberio.heyshared.library.models.auth.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

/**
 * A data class to perform JSON mapping for the API's auth refresh response.
 */
@JsonClass(generateAdapter = true)
@Serializable
data class ApiAuthRefreshResponse(
    @Json(name = "access_token") val accessToken: String
)
