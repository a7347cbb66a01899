/*
 * Describes a contact record readable by Moshi, with each property bound to a snake_case key, and
 * by kotlinx.serialization through @Serializable. Only updatedAt may be null.
 * kotlinx.serialization ignores @Json, so it uses Kotlin names such as emailAddress.
 */
package com.evberio.heyshared.library.models.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

@Serializable
@JsonClass(generateAdapter = true)
data class Contact(
    @Json(name = "id")
    val id: Long,
    @Json(name = "name")
    val name: String,
    @Json(name = "email_address")
    val emailAddress: String,
    @Json(name = "avatar_url")
    val avatarUrl: String,
    @Json(name = "initials")
    val initials: String,
    @Json(name = "avatar_background_color")
    val avatarBackgroundColor: String,
    @Json(name = "contactable_type")
    val contactableType: String,
    @Json(name = "updated_at")
    val updatedAt: String?,
) {
    companion object
}
