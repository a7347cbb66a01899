/*
 * Carries an email address and an optional password, which defaults to null, to and from JSON
 * through Moshi.
 */
package com.evberio.heyshared.library.models.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthCredentials constructor(
    @Json(name = "email_address")
    val emailAddress: String,

    @Json(name = "password")
    val password: String? = null
)
