/*
 * Serializable payload holding a single notice title.
 */
package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.Serializable

@Serializable
data class NoticeMessageData(
    val title: String
)
