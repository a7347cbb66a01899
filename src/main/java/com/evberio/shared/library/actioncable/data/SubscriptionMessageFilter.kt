package com.evberio.shared.library.actioncable.data

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards a message to [upstream] only if its channel matches the channel of the subscription of the given
 * [SubscriptionScopeImpl].
 */
internal class SubscriptionMessageFilter(
    private val upstream: FlowCollector<DataMessage>,
    private val subscriptionScope: SubscriptionScopeImpl
) : FlowCollector<DataMessage> {
    override suspend fun emit(value: DataMessage) {
        // Messages for any other channel are dropped without buffering, so this collector only
        // ever sees its own subscription's traffic.
        if (value.channel == subscriptionScope.subscription.channel) {
            upstream.emit(value)
        }
    }
}
