/*
 * Serializable bridge payload holding one required key string.
 */
package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.Serializable

@Serializable
data class KeyPressMessageData(
    val key: String
)
