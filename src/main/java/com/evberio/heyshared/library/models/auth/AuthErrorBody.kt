/*
 * Error payload with an optional error code and description, each read from a snake_case JSON key.
 */
package com.evberio.heyshared.library.models.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthErrorBody(
  @Json(name = "error") val error: String?,
  @Json(name = "error_description") val errorDescription: String?
)
