package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The bulk-actions bar's data: the actions and the count of selected postings. The defaults let
 * either field be absent from the incoming data.
 */
@Serializable
internal data class ListMessageData(
    val items: List<Item> = emptyList(),
    @SerialName("count") val selectionSize: Float = 0F
) {
    override fun toString(): String = "MessageData(items=$items, selectionSize=$selectionSize)"
}
