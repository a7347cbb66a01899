/*
 * Email sign-in request body, in which the password is optional and defaults to null.
 */
package com.evberio.hey.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthCredentials(
    @Json(name = "email_address") val emailAddress: String,
    @Json(name = "password") val password: String? = null
)
