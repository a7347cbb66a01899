/*
 * Request body for exchanging an authorization code and its PKCE verifier for tokens, where
 * grant_type defaults to authorization_code and install_id may be null.
 */
package com.evberio.hey.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthCodeCredentials(
    @Json(name = "grant_type") val grantType: String = "authorization_code",
    @Json(name = "client_id") val clientId: String,
    @Json(name = "redirect_uri") val redirectUri: String,
    @Json(name = "state") val state: String,
    @Json(name = "code_verifier") val codeVerifier: String,
    @Json(name = "code") val code: String,
    @Json(name = "install_id") val installId: String?
)
