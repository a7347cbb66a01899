/*
 * Both fields default to null, so either key may be absent when decoded.
 */
package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.Serializable

@Serializable
data class ChangeMessageData(
    val title: String? = null,
    val displayOnPlatform: Boolean? = null
)
