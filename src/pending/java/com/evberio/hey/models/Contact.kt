/*
 * Holds a contact's identity, display fields and avatar styling, with JSON names given per
 * property; only updatedAt may be null or absent in JSON.
 */
package com.evberio.hey.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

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
    val updatedAt: String?
)
