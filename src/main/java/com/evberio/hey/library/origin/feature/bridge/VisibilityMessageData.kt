package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.Serializable

/**
 * Visibility message data; elementVisible is required, while title may be omitted.
 */
@Serializable
data class VisibilityMessageData(
    val title: String = "",
    val elementVisible: Boolean
)
