/*
 * Gives each subscription a cold flow of incoming data messages for its own channel.
 */
package com.evberio.shared.library.actioncable.data

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.flow

internal class SubscriptionScopeImpl(
    incomingMessages: SharedFlow<*>,
    outgoingCommands: SendChannel<*>,
    val subscription: Subscription
) : ChannelEvent {
    val messageFlow: Flow<DataMessage> = flow {
        // Values that are not DataMessage are dropped first, then messages for other channels.
        incomingMessages.collect(ActionCableMessageFilter(SubscriptionMessageFilter(this, this@SubscriptionScopeImpl)))
    }
}
