/*
 * Plays the presence listener's role for the private channel: it forwards each non-null event's
 * name and data to the realtime handler and tracks an authError flag that the service reads and
 * resets.
 */
package com.melvinia.beacon.internal.data.realtime.pusher

import com.melvinia.beacon.internal.data.realtime.RealtimeEventHandler
import com.pusher.client.channel.PrivateChannelEventListener
import com.pusher.client.channel.PusherEvent
import timber.log.Timber

class PusherPrivateChannelEventListener(
    private val realtimeEventHandler: RealtimeEventHandler
) : PrivateChannelEventListener {

    /**
     * True from an auth failure until the next handled event or a service reset.
     */
    var authError = false

    override fun onAuthenticationFailure(
        message: String,
        e: Exception
    ) {
        Timber.e(e, "private onAuthenticationFailure $message")
        // Only sets the flag; any retry is left to the service's refreshConnectionIfNeeded.
        authError = true
    }

    override fun onEvent(event: PusherEvent?) {
        if (event == null) return
        Timber.d("private onEvent: ${event.eventName}, ${event.channelName}")
        realtimeEventHandler.handle(
            event.eventName,
            event.data
        )
        // Reached only after handle returns, so a throwing handler keeps the flag as it was.
        authError = false
    }

    override fun onSubscriptionSucceeded(channelName: String) {
        Timber.d("private onSubscriptionSucceeded $channelName")
    }
}
