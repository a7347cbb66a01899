/*
 * Wraps one required menu item, read from the JSON key item, for Moshi-generated parsing.
 */
package com.evberio.hey.feature.bridge

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class ClipsComponent {
  @JsonClass(generateAdapter = true)
  data class MessageData(
    @param:Json(name = "item") val item: MenuComponent.Item,
  )
}
