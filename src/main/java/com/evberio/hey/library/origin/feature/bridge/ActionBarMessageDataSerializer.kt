/*
 * Serializable payload listing action bar items; items defaults to empty and is always written out
 * when encoding.
 */
package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.evberio.hey.library.origin.feature.bridge.ActionBarComponent.MessageData")
data class ActionBarMessageData(
    @EncodeDefault
    val items: List<Item> = emptyList()
)
