/*
 * Manages one Pusher connection for a chat. Each transition to CONNECTED reads the cached chat
 * envelope on a background coroutine, stores its presence and private channel names, and
 * subscribes both with their event lists. refreshConnectionIfNeeded combines the auth failures
 * reported by the authorizer and both listeners, then either resubscribes or reconnects.
 * disconnect closes the socket and clears the channel names and error flags. Typing indicators are
 * throttled and sent on the presence channel only once it is subscribed and connected.
 */
package com.melvinia.beacon.internal.data.realtime.pusher

import androidx.annotation.VisibleForTesting
import com.melvinia.beacon.internal.data.realtime.EventType
import com.melvinia.beacon.internal.data.realtime.RealTimeEventUserWrapper
import com.melvinia.beacon.internal.data.realtime.RealTimeEventWithUserApiWrapper
import com.melvinia.beacon.internal.data.remote.chat.UserApi
import com.pusher.client.Pusher
import com.pusher.client.connection.ConnectionEventListener
import com.pusher.client.connection.ConnectionState
import com.pusher.client.connection.ConnectionStateChange
import fetch.FetchMode
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import chatdata.ChatRemoteSync
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapter
import timber.log.Timber
import app.lambdas.DelayConfig

/**
 * The opt-in is needed by Moshi's reified adapter extension used for realTimeUserParser.
 */
@OptIn(ExperimentalStdlibApi::class)
class PusherService(
    private val chatRepository: ChatRemoteSync,
    private val presenceListener: PusherPresenceChannelEventListener,
    private val privateListener: PusherPrivateChannelEventListener,
    private val pusherAuthorizer: PusherAuthorizer,
    private val pusher: Pusher,
    parser: Moshi,
    ioContext: CoroutineContext = Dispatchers.IO,
    job: Job = Job(),
    private val triggerThrottler: DelayConfig = DelayConfig(100L)
) {

    private val realTimeUserParser = parser.adapter<RealTimeEventWithUserApiWrapper>()

    /**
     * Exceptions thrown inside launched coroutines, such as from getChatEnvelope, are logged by
     * this handler.
     */
    private val logExceptionHandler = CoroutineExceptionHandler { _, exception ->
        Timber.e(exception, "PusherService CoroutineExceptionHandler Caught $exception")
    }
    private val backgroundScope = CoroutineScope(
        ioContext + logExceptionHandler + job
    )

    /**
     * Empty until an envelope has been applied, and empty again after disconnect;
     * isPresenceChannelsReady treats empty as not ready.
     */
    @VisibleForTesting
    internal var presenceChannelName = ""

    private var privateChannelName = ""

    private val privateChatEvents = arrayOf(
        EventType.MESSAGE_ADDED.toString(),
        EventType.MESSAGE_UPDATED.toString(),
        EventType.EVENT_ADDED.toString(),
        EventType.CHAT_ENDED.toString(),
        EventType.CUSTOMER_INACTIVE.toString()
    )

    private val presenceChatEvents = arrayOf(
        EventType.AGENT_JOINED.toString(),
        EventType.USER_TYPING.toString(),
        EventType.USER_STOPPED_TYPING.toString()
    )

    private val connectionEventListener = object : ConnectionEventListener {
        override fun onConnectionStateChange(change: ConnectionStateChange) {
            Timber.d("State changed to ${change.currentState} from ${change.previousState}")
            // Only CONNECTED starts work; every other state is just logged.
            when (change.currentState) {
                ConnectionState.CONNECTED -> onConnected()
                ConnectionState.DISCONNECTED -> Timber.d("Pusher Disconnected")
                else -> {
                    Timber.d("Pusher IN_FLIGHT")
                }
            }
        }

        override fun onError(
            message: String?,
            code: String?,
            e: Exception?
        ) {
            Timber.e(e, "There was a problem connecting! $code : $message")
        }
    }

    private fun isConnected(): Boolean =
        pusher.connection.state == ConnectionState.CONNECTED

    private fun onConnected() {
        Timber.i("Pusher Connected. Next: authenticate and subscribe to private and presence channels")
        requestAuthTokensAndSubscribe()
    }

    /**
     * A null envelope skips both subscriptions and leaves the stored channel names as they were.
     */
    private fun requestAuthTokensAndSubscribe() {
        backgroundScope.launch {
            val envelope = chatRepository.getChatEnvelope(FetchMode.CACHE)
            envelope?.apply {
                presenceChannelName = this.pusherPresence
                privateChannelName = this.pusherPrivate

                subscribeToPresenceChannel(presenceChannelName)
                subscribeToPrivateChannel(privateChannelName)
            }
        }
    }

    private fun resetAuthAndListenerErrors() {
        pusherAuthorizer.resetAuthErrorFlags()
        presenceListener.authError = false
        privateListener.authError = false
    }

    /**
     * Subscribes only when Pusher holds no channel under this name, so a reconnect or refresh does
     * not bind the listener twice. An existing channel only has its subscription state logged.
     */
    private fun subscribeToPresenceChannel(channelName: String) {
        val presenceChannel = pusher.getPresenceChannel(channelName)
        if (presenceChannel == null) {
            pusher.subscribePresence(
                channelName,
                presenceListener,
                *presenceChatEvents
            )
        } else {
            Timber.d("presenceChannel $channelName isSubscribed? ${presenceChannel.isSubscribed}")
        }
    }

    private fun subscribeToPrivateChannel(channelName: String) {
        val privateChannel = pusher.getPrivateChannel(channelName)
        if (privateChannel == null) {
            pusher.subscribePrivate(
                channelName,
                privateListener,
                *privateChatEvents
            )
        } else {
            Timber.d("privateChannel $channelName isSubscribed? ${privateChannel.isSubscribed}")
        }
    }

    /**
     * ConnectionState.ALL delivers every state change, so onConnected runs on each reconnect as
     * well as the first.
     */
    fun connect() {
        pusher.connect(connectionEventListener, ConnectionState.ALL)
    }

    /**
     * Clearing the names makes isPresenceChannelsReady false, and resetting the flags keeps old
     * failures from triggering a later refresh.
     */
    fun disconnect() {
        pusher.disconnect()
        presenceChannelName = ""
        privateChannelName = ""
        resetAuthAndListenerErrors()
    }

    /**
     * All four checks must pass. For example, a subscribed channel while the socket is not
     * CONNECTED still returns false.
     */
    fun isPresenceChannelsReady(): Boolean =
        presenceChannelName.isNotEmpty() &&
            pusher.getPresenceChannel(presenceChannelName) != null &&
            pusher.getPresenceChannel(presenceChannelName).isSubscribed &&
            isConnected()

    @VisibleForTesting
    internal fun refreshConnectionIfNeeded() {
        val hasAuthError = pusherAuthorizer.hasAuthErrorOccurred() ||
            presenceListener.authError ||
            privateListener.authError

        // If the socket is still up, only the envelope read and subscription are repeated.
        // Otherwise connect() lets the CONNECTED callback subscribe. This method does not clear
        // any flag.
        if (hasAuthError) {
            Timber.d("Re-Auth Pusher due to auth error")
            if (isConnected()) {
                requestAuthTokensAndSubscribe()
            } else {
                connect()
            }
        }
    }

    fun sendUserTyping(customer: UserApi, isTyping: Boolean) {
        val currentTime = System.currentTimeMillis()
        // Sends when nothing has been sent yet (lastTime 0) or strictly more than initialDelay ms
        // have passed. With initialDelay 100 and a send at t=1000, calls at t=1050 and t=1100 are
        // dropped and t=1101 sends. Typing and stopped-typing calls share this window.
        val canSend = triggerThrottler.lastTime == 0L ||
            currentTime - triggerThrottler.lastTime > triggerThrottler.initialDelay
        if (canSend) {
            // lastTime advances even when the channel is not ready and nothing is triggered.
            triggerThrottler.lastTime = currentTime
            // A null channel turns both triggers below into no-ops.
            val presenceChannel = if (isPresenceChannelsReady()) pusher.getPresenceChannel(presenceChannelName) else null
            // The payload is the same for both events: the customer wrapped twice and serialized
            // by the Moshi adapter.
            val messageToJson = realTimeUserParser
                .toJson(
                    RealTimeEventWithUserApiWrapper(
                        RealTimeEventUserWrapper(
                            customer
                        )
                    )
                )

            if (isTyping) {
                presenceChannel?.trigger(EventType.USER_TYPING.getEventName(), messageToJson)
            } else {
                presenceChannel?.trigger(EventType.USER_STOPPED_TYPING.getEventName(), messageToJson)
            }
        }
    }
}
