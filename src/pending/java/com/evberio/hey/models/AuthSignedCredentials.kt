/*
 * JSON body for the password grant, carrying a client id, sig and an install_id that may be null;
 * grant_type defaults to password.
 */
package com.evberio.hey.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthSignedCredentials(@Json(name = "client_id") val clientId: String,
                                 @Json(name = "sig") val sig: String,
                                 @Json(name = "grant_type") val grantType: String = "password",
                                 @Json(name = "install_id") val installId: String?)
