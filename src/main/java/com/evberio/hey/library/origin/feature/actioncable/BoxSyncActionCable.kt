/*
 * Opens an ActionCable connection authenticated with the session cookie from a login response,
 * then subscribes to signed streams whose messages start box or clearance syncs.
 * connectToActionCable must run first, since it assigns the consumer that both subscribe methods
 * use, and it keeps suspending while it copies each connection state into connectionState and the
 * devtools setting. Each subscription collects its messages with collectLatest, so a new message
 * cancels a handler still suspended for the previous one.
 */
package com.evberio.hey.library.origin.feature.actioncable

import app.settings.ActionCableStateSetting
import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncManager
import com.evberio.hey.library.origin.helpers.UserAgentBuilder
import com.evberio.hey.library.origin.models.StickyStream
import com.evberio.heyshared.library.models.auth.AuthResponse
import com.evberio.shared.feature.devtools.data.StateFlowSettingRepository
import com.evberio.shared.feature.devtools.model.settings.ActionCableState
import com.evberio.shared.library.actioncable.ActionCableConnector
import com.evberio.shared.library.actioncable.Consumer
import com.evberio.shared.library.actioncable.connection.ConnectionState
import com.evberio.shared.library.actioncable.data.Channel2Companion
import com.evberio.shared.library.actioncable.data.DataMessage
import com.evberio.shared.library.actioncable.data.SubscriptionScopeImpl
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import com.evberio.shared.library.logging.infrastructure.ClogTelemetry
import app.buildconfig.AppBuildConfig
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import okhttp3.OkHttpClient

/**
 * ActionCable configuration for boxes:
 * - Clearances Channel
 * - Box Channels
 * A message on any of these channels starts a box sync.
 */
class BoxSyncActionCable(
    private val boxSync: BoxSyncManager,
    private val userAgentProvider: UserAgentBuilder,
    private val httpClient: OkHttpClient,
    appBuildConfig: AppBuildConfig,
    private val devtools: StateFlowSettingRepository,
) {
    /**
     * Assigned only by connectToActionCable; calling a subscribe method before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var consumer: Consumer
    /**
     * Starts as DISCONNECTED and afterwards mirrors the consumer's state. Internal, as the
     * library's ConnectionState is.
     */
    private val mutableConnectionState = MutableStateFlow(ConnectionState.DISCONNECTED)
    /**
     * Read-only view, so only this class can change the state.
     */
    internal val connectionState: StateFlow<ConnectionState> = mutableConnectionState.asStateFlow()

    suspend fun connectToActionCable(
        url: String,
        response: AuthResponse,
        origin: String,
    ) {
        ClogLogger.log(ClogLevel.D, "ActionCable", ClogTelemetry.Default, "Setting up ActionCable...", null)
        // Only the "name=value" part of the session cookie is sent to the cable.
        val sessionToken = response.cookies.find { it.contains("session_token") }?.substringBefore(";")

        // Null when no cookie contains "session_token"; the method then returns without
        // connecting, the consumer stays unassigned and connectionState keeps its current value.
        if (sessionToken == null) {
            ClogLogger.log(
                ClogLevel.E,
                "ActionCable",
                ClogTelemetry.Default,
                "Error connecting the Action Cable: Session token not available",
                null,
            )
            return
        }

        // For a cookie "session_token=abc; path=/", the Cookie header is "session_token=abc".
        val headers = mapOf(
            "Cookie" to sessionToken,
            "User-Agent" to userAgentProvider.userAgent(),
            "Origin" to origin,
        )

        // The Ktor client uses the injected OkHttpClient as its engine, so the cable connection
        // goes through that client and its settings.
        val client = HttpClient(OkHttp) {
            engine {
                preconfigured = httpClient
            }
        }

        // Turns the callback-style connect into a suspend call by handing it this coroutine's
        // continuation, which resumes with the Consumer, or takes connect's return value at once
        // if it does not suspend; resumption is not routed through the dispatcher.
        consumer = suspendCoroutineUninterceptedOrReturn { ActionCableConnector.connect(url, headers, client, it) }
        // This suspends for as long as the caller's coroutine runs, because a StateFlow never
        // completes, so subscriptions must be made from another coroutine. Each state change is
        // mirrored, mapped to the devtools state of the same name and logged.
        consumer.connectionStateFlow.collectLatest { state ->
            mutableConnectionState.value = state
            val setting = ActionCableStateSetting(
                when (state) {
                    ConnectionState.CONNECTING -> ActionCableState.CONNECTING
                    ConnectionState.CONNECTED -> ActionCableState.CONNECTED
                    ConnectionState.DISCONNECTED -> ActionCableState.DISCONNECTED
                }
            )
            // Sets the repository state to this setting and discards its previous value.
            devtools.state.update { setting }
            ClogLogger.log(ClogLevel.D, "ActionCable", ClogTelemetry.Default, "Connection state: $state", null)
        }
    }

    /**
     * Enqueues one subscription per sticky stream, keyed by its signed stream name; an empty list
     * subscribes to nothing.
     */
    suspend fun subscribeToBoxChannels(stickyStream: List<StickyStream>) {
        stickyStream.forEach {
            val params = mapOf("signed_stream_name" to it.streamName)
            // The cast throws ClassCastException if the consumer passes any other scope type.
            consumer.enqueueSubscriptionRequest(Channel2Companion.create(params)) { channelEvent ->
                (channelEvent as SubscriptionScopeImpl).messageFlow.collectLatest { message: DataMessage ->
                    ClogLogger.log(
                        ClogLevel.D,
                        "ActionCable",
                        ClogTelemetry.Default,
                        "Box Action Cable message received -> starting sync...",
                        null
                    )
                    // The message content is ignored; any message on a box stream starts a full
                    // box sync.
                    boxSync.sync()
                }
            }
        }
    }

    /**
     * Same pattern as the box channels, but for a single signed stream.
     */
    suspend fun subscribeToClearancesChannel(
        clearanceStream: String,
    ) {
        val params = mapOf("signed_stream_name" to clearanceStream)
        // The cast throws ClassCastException if the consumer passes any other scope type.
        consumer.enqueueSubscriptionRequest(Channel2Companion.create(params)) { clearancesScope ->
            (clearancesScope as SubscriptionScopeImpl).messageFlow.collectLatest { message: DataMessage ->
                ClogLogger.log(
                    ClogLevel.D,
                    "ActionCable",
                    ClogTelemetry.Default,
                    "Clearances Action Cable message received -> starting sync...",
                    null
                )
                // The message content is ignored; any message on this stream starts a clearance
                // sync.
                boxSync.syncClearances()
            }
        }
    }
}
