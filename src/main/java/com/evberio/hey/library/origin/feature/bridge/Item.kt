package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.Serializable

/**
 * Only title is required; absent fields take the defaults listed.
 */
@Serializable
data class Item(
    val title: String,
    val index: Int = 0,
    val icon: Icon? = null,
    val type: String? = null,
    val style: String = "default",
    val groupName: String = "default",
    val selected: Boolean = false
)

/** The bridge's menus call their items by this name. */
typealias BridgeMenuItem = Item
