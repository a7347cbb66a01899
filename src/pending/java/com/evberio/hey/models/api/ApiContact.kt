/*
 * Decodes an API contact, along with the postings bundled with it and that bundle's settings link
 * and description.
 */
package com.evberio.hey.models.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The first six keys are required; an absent postings key becomes an empty list, other absent keys
 * become null, and updated_at stays as raw text.
 */
@JsonClass(generateAdapter = true)
data class ApiContact(
        @Json(name = "id") val id: Long,
        @Json(name = "name") val name: String,
        @Json(name = "email_address") val emailAddress: String,
        @Json(name = "avatar_url") val avatarUrl: String,
        @Json(name = "initials") val initials: String,
        @Json(name = "avatar_background_color") val avatarBackgroundHexColor: String,
        @Json(name = "postings") val bundledPostings: List<ApiPosting> = listOf(),
        @Json(name = "app_edit_url") val editBundleSettingsUrl: String? = null,
        @Json(name = "contact_settings_description") val bundleSettingsDescription: String? = null,
        @Json(name = "updated_at") val updatedAt: String? = null
)
