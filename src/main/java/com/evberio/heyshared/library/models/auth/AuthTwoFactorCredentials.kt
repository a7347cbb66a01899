/*
 * Holds a two-factor challenge answer: client id, scheme, sgid, code and an optional install id.
 * grantType defaults to "two_factor_authentication_challenge" when omitted.
 */
package com.evberio.heyshared.library.models.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

@JsonClass(generateAdapter = true)
@Serializable
data class AuthTwoFactorCredentials(
    @Json(name = "client_id")
    val clientId: String,
    @Json(name = "grant_type")
    val grantType: String = "two_factor_authentication_challenge",
    @Json(name = "scheme")
    val scheme: String,
    @Json(name = "sgid")
    val sgid: String,
    @Json(name = "code")
    val code: String,
    @Json(name = "install_id")
    val installId: String?
)
