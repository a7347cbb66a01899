/*
 * Holds when the user last glanced and a description, each defaulted when the JSON omits it.
 */
package com.evberio.hey.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Glance(
    @Json(name = "last_glanced_at") val lastGlancedAt: String? = null,
    @Json(name = "description") val description: String = "Here's where you left off"
)
