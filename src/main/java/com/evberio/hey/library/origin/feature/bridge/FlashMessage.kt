/*
 * Serializable bridge payload holding one required title string.
 */
package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.Serializable

@Serializable
data class FlashMessage(
    val title: String
)
