package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.Serializable

/**
 * title has no default, so decoding without it fails.
 */
@Serializable
data class Button(
    val title: String
)
