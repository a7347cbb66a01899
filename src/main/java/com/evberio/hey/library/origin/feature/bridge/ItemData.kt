/*
 * Wraps one required menu item; toString labels it MessageData.
 */
package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.Serializable

@Serializable
data class ItemData(
    val item: BridgeMenuItem
) {
    override fun toString(): String = "MessageData(item=$item)"
}
