/*
 * Serializable body holding a posting id and an optional bundle id, written under snake_case keys.
 */
package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.evberio.hey.library.origin.feature.bridge.HandoffComponent.MarkUnseenMessageBody")
data class MarkUnseenMessageBody(
    @SerialName("posting_id") val postingId: Long,
    @SerialName("bundle_id") val bundleId: Long? = null
)
