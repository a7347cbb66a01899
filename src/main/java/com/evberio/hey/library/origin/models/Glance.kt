/*
 * Holds where the user left off; both keys may be absent, which leaves lastGlancedAt null and a
 * fixed description.
 */
package com.evberio.hey.library.origin.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Glance(
  @Json(name = "last_glanced_at") val lastGlancedAt: String? = null,
  @Json(name = "description") val description: String = "Here's where you left off"
)
