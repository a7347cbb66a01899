/*
 * Holds the JSON shapes of action-bar bridge messages: the menu items to show, none by default,
 * and the index of the chosen item.
 */
package com.evberio.hey.feature.bridge

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class ActionBarComponent {
    @JsonClass(generateAdapter = true)
    data class MessageData(@Json(name = "items") val items: List<MenuComponent.Item> = emptyList())

    @JsonClass(generateAdapter = true)
    data class SelectionMessageData(@Json(name = "selectedIndex") val selectedIndex: Int)
}
