/*
 * Holds one navigation entry with an optional link, icon and platform, plus its menu items.
 */
package com.evberio.hey.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyNavigationItem(
    @Json(name = "title") val title: String,
    @Json(name = "app_url") val url: String?,
    @Json(name = "icon") val icon: Icon?,
    @Json(name = "platform") val platform: String?,
    @Json(name = "menu_items") val menuItems: List<MyNavigationMenuItem> = listOf()
) {
    /**
     * It sits outside the constructor, so equals and copy ignore it.
     */
    var isCollapsed: Boolean = false
}
