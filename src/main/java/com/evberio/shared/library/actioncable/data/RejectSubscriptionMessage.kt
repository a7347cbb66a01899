/*
 * The server's refusal of a subscription, decoded under the type name "reject_subscription", with
 * its "identifier" field read as the Channel.
 */
package com.evberio.shared.library.actioncable.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("reject_subscription")
data class RejectSubscriptionMessage(@SerialName("identifier") val channel: Channel) : ServerMessage
