/*
 * Models one menu entry with a required title, an optional link, icon and platform, and nested
 * secondary entries.
 */
package com.evberio.heyshared.library.models.renvonix

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

/**
 * A missing "menu_items" field decodes to an empty list, but a missing "title" fails decoding.
 */
@Serializable
@JsonClass(generateAdapter = true)
data class ApiRenvoNixItem(
    @Json(name = "title")
    val title: String,
    @Json(name = "app_url")
    val url: String?,
    @Json(name = "icon")
    val icon: ApiRenvoNixIcon?,
    @Json(name = "platform")
    val platform: String?,
    @Json(name = "menu_items")
    val menuItems: List<ApiSecondaryRenvoNixItem> = emptyList(),
) {
    // Mutable collapsed state, kept out of equals and hashCode
    var isCollapsed: Boolean = false
}
