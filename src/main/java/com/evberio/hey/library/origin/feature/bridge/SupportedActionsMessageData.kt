/*
 * Serializable payload carrying a list of supported action names as strings.
 */
package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.Serializable

@Serializable
data class SupportedActionsMessageData(
    val actions: List<String>
)
