/*
 * Holds a signed login request. grantType defaults to "password" when omitted, and installId may
 * be null, so its adapter needs a separate path for the default.
 */
package com.evberio.heyshared.library.models.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

@JsonClass(generateAdapter = true)
@Serializable
data class AuthSignedCredentials(
    @Json(name = "client_id")
    val clientId: String,
    @Json(name = "sig")
    val sig: String,
    @Json(name = "grant_type")
    val grantType: String = "password",
    @Json(name = "install_id")
    val installId: String?
)
