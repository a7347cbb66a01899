/*
 * Every field has a default, so any key may be absent: empty lists, no footer, filtering off.
 */
package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.Serializable

@Serializable
data class ItemListData(
    val groups: List<Group> = listOf(),
    val items: List<BridgeMenuItem> = listOf(),
    val footer: String? = null,
    val filterable: Boolean = false
) {
    override fun toString(): String =
        "MessageData(groups=$groups, items=$items, footer=$footer, filterable=$filterable)"
}
