/*
 * Pairs a Channel with a suspend handler for its ChannelEvents. Equality and hashing use only the
 * channel, so subscriptions to equal channels count as the same even when their handlers differ.
 */
package com.evberio.shared.library.actioncable.data

class Subscription(val channel: Channel, val block: suspend (ChannelEvent) -> Unit) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Subscription) return false
        return channel == other.channel
    }

    override fun hashCode(): Int {
        return channel.hashCode()
    }

    override fun toString(): String {
        return "Subscription(channel=$channel)"
    }
}
