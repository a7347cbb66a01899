/*
 * Wraps a message payload carrying one required offline flag, parsed through Moshi.
 */
package com.evberio.hey.feature.bridge

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

internal class OfflineComponent {
  @JsonClass(generateAdapter = true)
  data class OfflineMessageData(
    @Json(name = "offline") val offline: Boolean
  )
}
