/*
 * Holds a client id and the token to revoke, read and written by Moshi under the keys client_id
 * and token.
 */
package com.evberio.heyshared.library.models.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

@JsonClass(generateAdapter = true)
@Serializable
data class AuthRevocation(
    @Json(name = "client_id")
    val clientId: String,
    @Json(name = "token")
    val token: String
)
