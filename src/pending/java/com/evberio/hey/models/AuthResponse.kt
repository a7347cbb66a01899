/*
 * Carries the tokens and cookies parsed from an authentication reply, and can take its cookies
 * from the raw HTTP headers instead.
 */
package com.evberio.hey.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import retrofit2.Response

@JsonClass(generateAdapter = true)
data class AuthResponse(@Json(name = "access_token") val accessToken: String? = null,
                        @Json(name = "refresh_token") val refreshToken: String? = null,
                        @Json(name = "cookies") val cookies: List<String> = emptyList()) {

  /**
   * Computed once at construction; an empty string counts as no token.
   */
  val hasAccessToken: Boolean = !accessToken.isNullOrEmpty()

  /**
   * Returns the whole first cookie string containing that text, or null.
   */
  fun findFilteredAccountId(): String? = cookies.firstOrNull { it.contains("filtered_account_id") }

  // Replaces the cookies with the response's Set-Cookie headers, if it sent any.
  fun withSetCookies(response: Response<*>?): AuthResponse {
    if (response == null) return this
    val setCookies = response.raw().headers().values("Set-Cookie")
    return AuthResponse(accessToken, refreshToken, cookies = setCookies.ifEmpty { this.cookies })
  }
}
