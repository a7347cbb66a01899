/*
 * Holds one contact record mapped from snake_case JSON keys through @Json. Every field is required
 * except updatedAt, which may be null, and all values other than id are kept as strings.
 */
package com.evberio.heyshared.library.models.auth.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

@JsonClass(generateAdapter = true)
@Serializable
data class ApiContact(
    @Json(name = "id") val id: Long,
    @Json(name = "name") val name: String,
    @Json(name = "email_address") val emailAddress: String,
    @Json(name = "avatar_url") val avatarUrl: String,
    @Json(name = "initials") val initials: String,
    @Json(name = "avatar_background_color") val avatarBackgroundColor: String,
    @Json(name = "contactable_type") val contactableType: String,
    @Json(name = "updated_at") val updatedAt: String?
)
