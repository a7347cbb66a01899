/*
 * JSON body naming a client id and the token to revoke.
 */
package com.evberio.hey.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthRevocation(@Json(name = "client_id") val clientId: String,
                          @Json(name = "token") val token: String)
