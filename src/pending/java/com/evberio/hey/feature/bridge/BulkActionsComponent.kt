/*
 * Declares the bulk-action messages: MessageData falls back to an empty item list and a count of 0
 * when keys are missing, while selectedIndex and cancel are required.
 */
package com.evberio.hey.feature.bridge

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class BulkActionsComponent {
  @JsonClass(generateAdapter = true)
  data class MessageData(
    @param:Json(name = "items") val items: List<MenuComponent.Item> = emptyList(),
    @param:Json(name = "count") val selectionSize: Float = 0f,
  )

  @JsonClass(generateAdapter = true)
  data class SelectionMessageData(
    @param:Json(name = "selectedIndex") val selectedIndex: Int,
  )

  @JsonClass(generateAdapter = true)
  data class CancelMessageData(
    @param:Json(name = "cancel") val cancel: Boolean,
  )
}
