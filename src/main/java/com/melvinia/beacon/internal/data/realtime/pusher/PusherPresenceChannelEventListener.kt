/*
 * Receives events from a Pusher presence channel and forwards the name and data of each non-null
 * event to the realtime event handler. It also keeps an authError flag that the service combines
 * with the other auth flags to decide whether to re-authenticate. The member list and join/leave
 * callbacks are accepted and ignored.
 */
package com.melvinia.beacon.internal.data.realtime.pusher

import com.melvinia.beacon.internal.data.realtime.RealtimeEventHandler
import com.pusher.client.channel.PresenceChannelEventListener
import com.pusher.client.channel.PusherEvent
import com.pusher.client.channel.User
import timber.log.Timber

class PusherPresenceChannelEventListener(
    private val realtimeEventHandler: RealtimeEventHandler
) : PresenceChannelEventListener {

    /**
     * Set by an auth failure, and cleared by a later handled event or by the service's reset on
     * disconnect.
     */
    var authError = false

    override fun onUsersInformationReceived(
        channelName: String?,
        users: MutableSet<User>?
    ) {
    }

    override fun userSubscribed(
        channelName: String?,
        user: User?
    ) {
    }

    override fun userUnsubscribed(
        channelName: String?,
        user: User?
    ) {
    }

    override fun onAuthenticationFailure(
        message: String,
        e: Exception
    ) {
        Timber.e(e, "Presence onAuthenticationFailure $message")
        authError = true
    }

    override fun onEvent(event: PusherEvent?) {
        // Null events are dropped without touching authError.
        if (event == null) return
        Timber.d("Presence onEvent: ${event.eventName}, ${event.channelName}")
        realtimeEventHandler.handle(
            event.eventName,
            event.data
        )
        // Cleared only after the handler returns, so an exception from handle leaves an earlier
        // failure flag set.
        authError = false
    }

    override fun onSubscriptionSucceeded(channelName: String) {
        Timber.d("Presence onSubscriptionSucceeded $channelName")
    }
}
