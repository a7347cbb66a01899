/*
 * The server's confirmation of a subscription, decoded under the type name "confirm_subscription",
 * with its "identifier" field read as the Channel.
 */
package com.evberio.shared.library.actioncable.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("confirm_subscription")
data class ConfirmSubscriptionMessage(@SerialName("identifier") val channel: Channel): ServerMessage
