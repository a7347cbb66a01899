package com.evberio.hey.library.origin.feature.actioncable

import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncManager
import com.evberio.hey.library.origin.helpers.UserAgentBuilder
import com.evberio.hey.library.origin.models.StickyStream
import com.evberio.heyshared.library.models.auth.AuthResponse
import com.evberio.shared.feature.devtools.data.StateFlowSettingRepository
import com.evberio.shared.library.actioncable.Consumer
import com.evberio.shared.library.actioncable.connection.ConnectionState
import com.evberio.shared.library.actioncable.createConsumer
import com.evberio.shared.library.actioncable.data.SubscriptionRequest
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import com.evberio.shared.library.logging.infrastructure.ClogTelemetry
import app.buildconfig.AppBuildConfig
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import okhttp3.OkHttpClient

class BoxSyncActionCable(
    private val boxSync: BoxSyncManager,
    private val userAgentProvider: UserAgentBuilder,
    private val httpClient: OkHttpClient,
    appBuildConfig: AppBuildConfig,
    private val devtools: StateFlowSettingRepository,
) {
    /**
     * Assigned only by connectToActionCable, so the subscribe methods throw if they run before the
     * session cookie is found and the consumer is created.
     */
    private lateinit var consumer: Consumer
    /**
     * Starts as DISCONNECTED and afterwards mirrors the consumer's state.
     */
    private val connectionState = MutableStateFlow(ConnectionState.DISCONNECTED)
    val connectionStateFlow: StateFlow<ConnectionState> = connectionState.asStateFlow()

    suspend fun connectToActionCable(
        url: String,
        response: AuthResponse,
        origin: String,
    ) {
        ClogLogger.instance.log(ClogLevel.D, "ActionCable", ClogTelemetry.Default, "Setting up ActionCable...", null)
        // Only the "name=value" part of the session cookie is sent to the cable.
        val sessionToken = response.cookies.find { it.contains("session_token") }?.substringBefore(";")

        // With no session cookie, no consumer is created and the exposed state is left unchanged.
        if (sessionToken == null) {
            ClogLogger.instance.log(
                ClogLevel.E,
                "ActionCable",
                ClogTelemetry.Default,
                "Error connecting the Action Cable: Session token not available",
                null,
            )
            return
        }

        val headers = mapOf(
            "Cookie" to sessionToken,
            "User-Agent" to userAgentProvider.getUserAgent(),
            "Origin" to origin,
        )

        // The injected OkHttpClient is the engine, so its configuration applies to the cable
        // connection.
        val client = HttpClient(OkHttp) {
            engine {
                preconfigured = httpClient
            }
        }

        consumer = createConsumer(url, headers, client)
        // collectLatest keeps this call suspended while the consumer's flow emits, so
        // subscriptions must be made from another coroutine.
        consumer.connectionStateFlow.collectLatest { connectionState.value = it }
    }

    suspend fun subscribeToBoxChannels(stickyStream: List<StickyStream>) {
        // Each sticky stream gets its own subscription, and any update on one triggers a full box
        // sync. An empty list subscribes nothing.
        stickyStream.forEach {
            val params = mapOf("signed_stream_name" to it.streamName)
            consumer.enqueueSubscriptionRequest(
                subscriptionRequest = SubscriptionRequest.fromParams(params),
                onUpdate = { boxSync.sync() },
            )
        }
    }

    suspend fun subscribeToClearancesChannel(
        clearanceStream: String,
    ) {
        val params = mapOf("signed_stream_name" to clearanceStream)
        // Updates on this stream run only the clearances sync, not the full box sync.
        consumer.enqueueSubscriptionRequest(
            subscriptionRequest = SubscriptionRequest.fromParams(params),
            onUpdate = { boxSync.syncClearances() },
        )
    }
}
