/*
 * Keeps one ActionCable WebSocket connection. connect opens the socket, sending params as request
 * headers, and runs three loops over the shared session. Incoming text frames are parsed and
 * broadcast on incomingFlow. Outgoing commands and subscription requests wait for the server's
 * welcome. Each subscription sends a subscribe command, then runs its block in a supervised scope,
 * and is tracked in activeSubscriptions while it runs so that the next connect can re-enqueue it.
 * connectionState goes DISCONNECTED, CONNECTING, CONNECTED, and always returns to DISCONNECTED
 * when connect ends.
 */
package com.evberio.shared.library.actioncable

import com.evberio.shared.library.actioncable.connection.ConnectionManager
import com.evberio.shared.library.actioncable.connection.ConnectionState
import com.evberio.shared.library.actioncable.data.ChannelEvent
import com.evberio.shared.library.actioncable.data.MessageParser
import com.evberio.shared.library.actioncable.data.Command
import com.evberio.shared.library.actioncable.data.DisconnectMessage
import com.evberio.shared.library.actioncable.data.ServerMessage
import com.evberio.shared.library.actioncable.data.PingMessage
import com.evberio.shared.library.actioncable.data.Subscription
import com.evberio.shared.library.actioncable.data.SubscriptionScopeImpl
import com.evberio.shared.library.actioncable.data.WelcomeMessage
import io.ktor.client.HttpClient
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.client.plugins.websocket.webSocket
import io.ktor.client.request.header
import io.ktor.websocket.Frame
import io.ktor.websocket.WebSocketSession
import io.ktor.websocket.close
import io.ktor.websocket.readText
import java.time.Instant
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import com.evberio.shared.library.logging.infrastructure.ClogTelemetry

internal class Consumer(
    val url: String,
    val params: Map<String, String>,
    config: HttpClient,
) {
    val connectionState = MutableStateFlow(ConnectionState.DISCONNECTED)
    val connectionStateFlow = connectionState.asStateFlow()

    /**
     * It has no replay, so a message emitted while nothing collects is lost. emit suspends until
     * every current collector has taken the message, so reading frames moves at the pace of the
     * slowest collector.
     */
    val incomingEvents = MutableSharedFlow<ServerMessage>()

    val incomingFlow = incomingEvents.asSharedFlow()

    /**
     * This is a rendezvous channel: each send suspends until processOutgoingCommands takes the
     * command. That loop starts only after the welcome, so earlier senders stay suspended until
     * then.
     */
    val outgoingCommands = Channel<Command>()

    /**
     * This is also a rendezvous channel. enqueueSubscriptionRequest suspends until
     * processSubscriptionRequests, which starts after the welcome, receives the request.
     */
    val subscriptionRequests = Channel<Subscription>()

    val connectionMonitor: ConnectionManager = ConnectionManager()

    /**
     * Holds each subscription while its block runs, so that reloadPreviouslyActiveSubscriptions
     * can restart it on the next connect.
     */
    val activeSubscriptions = mutableSetOf<Subscription>()

    /** The coroutine that runs [connect], while it runs. */
    private var connection: Job? = null

    /**
     * Builds a client from the given one with the WebSockets plugin installed. Every connect uses
     * it.
     */
    val httpClient = config.config {
        install(WebSockets) {}
    }

    /**
     * The subscribe command is sent before the block starts, so the block runs only after the
     * outgoing loop has taken the command.
     */
    suspend fun processSubscriptionRequest(scope: CoroutineScope, subscription: Subscription) {
        val subscriptionScope = SubscriptionScopeImpl(incomingFlow, outgoingCommands, subscription)

        val command = Command("subscribe", subscription.channel, emptyMap())
        outgoingCommands.send(command)

        scope.launch {
            activeSubscriptions.add(subscription)
            subscription.block.invoke(subscriptionScope)
            activeSubscriptions.remove(subscription)
        }
    }

    // Re-enqueues the previously active subscriptions.
    private suspend fun reloadPreviouslyActiveSubscriptions() {
        // The set is copied before it is cleared. With A and B active, both are copied, the set is
        // emptied and each is re-sent. Each one re-enters the set only when
        // processSubscriptionRequest launches it again, so no entry is doubled.
        val previouslyActive = activeSubscriptions.toList()
        activeSubscriptions.clear()

        previouslyActive.forEach {
            enqueueSubscriptionRequest(it.channel, it.block)
        }
    }

    companion object {
        private const val SUBSCRIPTION_THREAD_POOL_NAME = "ActionCable-Subscriptions"
    }

    /** Opens the WebSocket connection and keeps it running until it is closed. */
    suspend fun connect() {
        // SupervisorJob() replaces the caller's job, so this scope has no parent. A failing
        // subscription is only logged by the handler and does not cancel the others or the socket.
        // Because nothing cancels this scope for it, finally must cancel it.
        val combinedJob = CoroutineScope(
            coroutineContext + SupervisorJob() + CoroutineName(SUBSCRIPTION_THREAD_POOL_NAME) +
                CoroutineExceptionHandler { _, e ->
                    ClogLogger.log(ClogLevel.E, "ActionCable", ClogTelemetry.Default, "Error in an ActionCable subscription: $e", e)
                },
        )

        // Stored so that disconnect cancels the coroutine that called connect, which unwinds the
        // socket through finally.
        connection = coroutineContext[Job]
        try {
            connectionState.emit(ConnectionState.CONNECTING)

            httpClient.webSocket(
                urlString = url,
                request = {
                    params.forEach { (name, value) -> header(name, value) }
                },
            ) {
                val session = this
                connectionState.emit(ConnectionState.CONNECTED)
                // Both start at once, so that they listen for the welcome before the first frame
                // is read: a server sends its welcome as soon as the socket opens.
                launch(start = CoroutineStart.UNDISPATCHED) { processOutgoingCommands(session) }
                combinedJob.launch(start = CoroutineStart.UNDISPATCHED) { processSubscriptionRequests(combinedJob) }
                // Started normally. It suspends on subscriptionRequests until the request loop
                // takes each entry after the welcome.
                combinedJob.launch { reloadPreviouslyActiveSubscriptions() }
                // Reads frames in this coroutine until the session's incoming channel closes.
                processIncomingMessages(session)
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancellation from disconnect propagates instead of being logged as
            // a connection error.
            throw e
        } catch (e: Exception) {
            ClogLogger.log(ClogLevel.E, "ActionCable", ClogTelemetry.Default, "Error connecting the ActionCable: $e", e)
        } finally {
            // Runs on success, failure and cancellation. Cancelling combinedJob stops subscription
            // blocks before their remove step runs, so those subscriptions stay in
            // activeSubscriptions and are reloaded on the next connect.
            connectionState.emit(ConnectionState.DISCONNECTED)
            combinedJob.cancel()
        }
    }

    /** Stops a running [connect], and returns once it has closed its socket. */
    suspend fun disconnect() {
        connection?.cancelAndJoin()
    }

    /**
     * Send commands to create a subscription to [channel].
     * @param block a callback to configure the subscription and observe events.
     */
    suspend fun enqueueSubscriptionRequest(channel: com.evberio.shared.library.actioncable.data.Channel, block: suspend (ChannelEvent) -> Unit) {
        val subscription = Subscription(channel, block)
        subscriptionRequests.send(subscription)
    }

    /** Suspends until the server's welcome message has been received. */
    private suspend fun awaitWelcomeMessage() {
        // Only a welcome emitted after this starts collecting counts; one already emitted is not
        // replayed.
        incomingFlow.first { it is WelcomeMessage }
    }

    private suspend fun processIncomingMessages(session: WebSocketSession) {
        session.incoming.consumeEach { frame ->
            when (frame) {
                is Frame.Text -> {
                    // Text that parses to null is skipped.
                    val message = MessageParser.parse(frame.readText()) ?: return@consumeEach
                    // Broadcast before it is acted on, so collectors also see disconnect and ping
                    // messages.
                    incomingEvents.emit(message)

                    if (message is DisconnectMessage) {
                        session.close()
                    } else if (message is PingMessage) {
                        // Records the last ping time in connectionMonitor.
                        connectionMonitor.lastPingAt = Instant.now()
                    }
                }

                is Frame.Close -> session.close()

                else -> {}
            }
        }
    }

    private suspend fun processOutgoingCommands(session: WebSocketSession) {
        awaitWelcomeMessage()

        for (command in outgoingCommands) {
            // Each command goes out as one JSON text frame.
            session.send(Frame.Text(Json.encodeToString(Command.serializer(), command)))
        }
    }

    private suspend fun processSubscriptionRequests(scope: CoroutineScope) {
        awaitWelcomeMessage()

        for (subscription in subscriptionRequests) {
            processSubscriptionRequest(scope, subscription)
        }
    }
}
