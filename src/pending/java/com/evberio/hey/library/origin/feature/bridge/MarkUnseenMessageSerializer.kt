/*
 * Serializable message wrapping a required body, using an explicit serial name instead of the
 * class name.
 */
package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.evberio.hey.library.origin.feature.bridge.HandoffComponent.MarkUnseenMessage")
data class MarkUnseenMessage(
    val body: MarkUnseenMessageBody
)
