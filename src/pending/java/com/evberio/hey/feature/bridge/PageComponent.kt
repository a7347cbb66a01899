/*
 * Groups three page message payloads that Moshi reads from JSON, each through its own generated
 * adapter.
 */
package com.evberio.hey.feature.bridge

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

internal class PageComponent {
  /**
   * Both fields may be absent from the JSON, and then they stay null.
   */
  @JsonClass(generateAdapter = true)
  data class ChangeMessageData(
    @Json(name = "title") val title: String? = null,
    @Json(name = "displayOnPlatform") val displayOnPlatform: Boolean? = null
  )

  @JsonClass(generateAdapter = true)
  data class DisplayOnPlatformMessageData(
    @Json(name = "displayOnPlatform") val displayOnPlatform: Boolean
  )

  /**
   * A missing title becomes the empty string, but elementVisible has no default.
   */
  @JsonClass(generateAdapter = true)
  data class VisibilityMessageData(
    @Json(name = "title") val title: String = "",
    @Json(name = "elementVisible") val elementVisible: Boolean
  )
}
