/*
 * Serializable envelope holding a single MarkUnseenMessageBody under the body key.
 */
package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.Serializable

@Serializable
data class MarkUnseenMessage(val body: MarkUnseenMessageBody)
