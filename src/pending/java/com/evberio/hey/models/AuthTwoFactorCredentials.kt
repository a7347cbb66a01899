/*
 * JSON body answering a two-factor challenge with the sgid, scheme and code; grant_type has a
 * fixed default and install_id may be null.
 */
package com.evberio.hey.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthTwoFactorCredentials(@Json(name = "client_id") val clientId: String,
                                    @Json(name = "grant_type") val grantType: String = "two_factor_authentication_challenge",
                                    @Json(name = "scheme") val scheme: String,
                                    @Json(name = "sgid") val sgid: String,
                                    @Json(name = "code") val code: String,
                                    @Json(name = "install_id") val installId: String?)
