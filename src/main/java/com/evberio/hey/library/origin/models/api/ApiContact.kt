/*
 * Models a contact with a required id, name, email address, avatar URL, initials and avatar
 * background color, plus optional bundled postings and bundle settings fields.
 */
package com.evberio.hey.library.origin.models.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Omitted postings default to an empty list rather than null, while app_edit_url,
 * contact_settings_description and updated_at default to null, so only the first six keys must be
 * present.
 */
@JsonClass(generateAdapter = true)
data class ApiContact(
    @param:Json(name = "id") val id: Long,
    @param:Json(name = "name") val name: String,
    @param:Json(name = "email_address") val emailAddress: String,
    @param:Json(name = "avatar_url") val avatarUrl: String,
    @param:Json(name = "initials") val initials: String,
    @param:Json(name = "avatar_background_color") val avatarBackgroundHexColor: String,
    @param:Json(name = "postings") val bundledPostings: List<ApiPosting> = emptyList(),
    @param:Json(name = "app_edit_url") val editBundleSettingsUrl: String? = null,
    @param:Json(name = "contact_settings_description") val bundleSettingsDescription: String? = null,
    @param:Json(name = "updated_at") val updatedAt: String? = null,
)
