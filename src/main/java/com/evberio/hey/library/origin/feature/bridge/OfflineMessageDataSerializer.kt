/*
 * Serializable payload with a single required offline flag, decoded under an explicit fully
 * qualified serial name.
 */
package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.evberio.hey.library.origin.feature.bridge.OfflineComponent.OfflineMessageData")
data class OfflineMessageData(
    val offline: Boolean
)
