package com.evberio.heyshared.library.models.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable
import retrofit2.Response

/**
 * @param accessToken [hasAccessToken] is false when this is null or empty */
@JsonClass(generateAdapter = true)
@Serializable
data class AuthResponse(
    @Json(name = "access_token") val accessToken: String? = null,
    @Json(name = "refresh_token") val refreshToken: String? = null,
    @Json(name = "cookies") val cookies: List<String> = emptyList()
) {

  /** @see accessToken **/
  val hasAccessToken = !accessToken.isNullOrEmpty()

  /**
   * Copy of this whose cookies are the Set-Cookie headers of [response], if it has any.
   * @return this when [response] is null */
  fun withSetCookies(response: Response<*>?): AuthResponse =
      response?.let {
        // Each Set-Cookie header becomes one list entry; with none, the cookies already held are
        // kept rather than cleared.
        AuthResponse(
            accessToken = accessToken,
            refreshToken = refreshToken,
            cookies = it.headers().values("Set-Cookie").ifEmpty { cookies })
      } ?: this
}
