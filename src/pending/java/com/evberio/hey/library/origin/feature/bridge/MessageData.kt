/*
 * Serializable action-bar payload; an absent items field decodes as an empty list.
 */
package com.evberio.hey.library.origin.feature.bridge

@kotlinx.serialization.Serializable
data class MessageData constructor(val items: List<ActionBarItem> = listOf())
