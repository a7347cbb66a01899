/*
 * Serializable payload holding a single button title.
 */
package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.Serializable

@Serializable
data class Button(
    val title: String
)
