/*
 * Declares the message shapes Moshi reads for this component: ServerDraft needs four non-null
 * strings and NoticeMessageData one title. Neither has defaults, so every key is required.
 */
package com.evberio.hey.feature.bridge

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class AutodraftComponent {
  @JsonClass(generateAdapter = true)
  data class ServerDraft(
    @param:Json(name = "location") val location: String,
    @param:Json(name = "editLocation") val editLocation: String,
    @param:Json(name = "title") val title: String,
    @param:Json(name = "description") val description: String,
  )

  @JsonClass(generateAdapter = true)
  data class NoticeMessageData(
    @param:Json(name = "title") val title: String,
  )
}
