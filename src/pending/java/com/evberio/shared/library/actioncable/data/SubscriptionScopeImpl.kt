package com.evberio.shared.library.actioncable.data

import androidx.core.performance.play.services.b_2
import com.evberio.hey.SwitchableFlow
import kotlinx.coroutines.channels.e_2
import kotlinx.coroutines.flow.d0_2

/**
 * subscription is public because SubscriptionMessageFilter reads its channel to decide which
 * messages to forward.
 */
internal class SubscriptionScopeImpl(
    incomingMessages: d0_2<*>,
    outgoingCommands: e_2<*>,
    val subscription: Subscription
) : ChannelEvent {
    val messageFlow = b_2(6, SwitchableFlow(incomingMessages, 4), this)
}
