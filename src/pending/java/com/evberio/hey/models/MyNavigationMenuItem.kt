/*
 * Holds one menu entry; unlike its parent item, it requires a non-null app_url link.
 */
package com.evberio.hey.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyNavigationMenuItem(
    @Json(name = "title") val title: String,
    @Json(name = "app_url") val url: String,
    @Json(name = "icon") val icon: Icon?
)
