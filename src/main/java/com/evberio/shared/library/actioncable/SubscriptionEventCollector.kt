/*
 * Handles server messages for a single subscription, matched by channel. A confirmation launches
 * the subscription's block in the given scope, with the request handler as its receiver. A
 * rejection cancels that scope, which also cancels any block already launched there. Messages for
 * other channels, and other message types, are ignored.
 */
package com.evberio.shared.library.actioncable

import com.evberio.shared.library.actioncable.data.ConfirmSubscriptionMessage
import com.evberio.shared.library.actioncable.data.RejectSubscriptionMessage
import com.evberio.shared.library.actioncable.data.ServerMessage
import com.evberio.shared.library.actioncable.data.Subscription
import com.evberio.shared.library.actioncable.data.SubscriptionScopeImpl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class SubscriptionEventCollector(
    val subscription: Subscription,
    val scope: CoroutineScope,
    val requestHandler: SubscriptionScopeImpl
) : FlowCollector<ServerMessage> {
    override suspend fun emit(value: ServerMessage) {
        // Every matching confirmation launches the block again, so a duplicate confirmation runs
        // it twice.
        if (value is ConfirmSubscriptionMessage && value.channel == subscription.channel)
            scope.launch { subscription.block(requestHandler) }
        else if (value is RejectSubscriptionMessage && value.channel == subscription.channel)
            scope.cancel()
    }
}
