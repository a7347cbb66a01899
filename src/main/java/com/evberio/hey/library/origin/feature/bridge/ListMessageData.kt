package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.Serializable

/**
 * The defaults let either field be absent from the incoming data.
 */
@Serializable
internal data class ListMessageData(
    val items: List<List<String>> = emptyList(),
    val selectionSize: Float = 0F
) {
    override fun toString(): String = "MessageData(items=$items, selectionSize=$selectionSize)"
}
