/*
 * Wraps the list of navigation items; a missing items key gives an empty list.
 */
package com.evberio.hey.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyNavigation(
    @Json(name = "items") val items: List<MyNavigationItem> = listOf()
)
