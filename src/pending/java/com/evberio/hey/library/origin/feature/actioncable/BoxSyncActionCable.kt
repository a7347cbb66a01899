package com.evberio.hey.library.origin.feature.actioncable

import app.auth.AuthResponse
import app.settings.ActionCableStateSetting
import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncManager
import com.evberio.shared.feature.devtools.data.StateFlowSettingRepository
import com.evberio.shared.feature.devtools.model.settings.ActionCableState
import com.evberio.shared.library.actioncable.connection.ConnectionState
import com.evberio.shared.library.actioncable.data.ChannelEvent
import com.evberio.shared.library.actioncable.data.DataMessage
import com.evberio.shared.library.actioncable.data.SubscriptionScopeImpl
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import com.evberio.shared.library.logging.infrastructure.ClogTelemetry
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

/**
 * ActionCable configuration for boxes:
 * - Clearances Channel
 * - Box Channels
 * A message on any of these channels starts a box sync.
 */
class BoxSyncActionCable(
    private val boxSync: BoxSyncManager,
    private val devtools: StateFlowSettingRepository,
    private val connectionState: MutableStateFlow<ConnectionState>,
) {

    suspend fun connectToActionCable(
        actionCableUrl: String,
        authResponse: AuthResponse,
        screenerViewBoxRowChannel: String,
    ) {
        // This suspends for as long as the caller's coroutine runs, because a StateFlow never
        // completes. Each state change is mapped, mirrored to devtools and logged.
        connectionState.collectLatest { state ->
            connectionState.value = state
            // Maps each connection state to the devtools state of the same name.
            val setting = ActionCableStateSetting(
                when (state) {
                    ConnectionState.CONNECTING -> ActionCableState.CONNECTING
                    ConnectionState.CONNECTED -> ActionCableState.CONNECTED
                    ConnectionState.DISCONNECTED -> ActionCableState.DISCONNECTED
                }
            )
            // Replaces the stored devtools state outright rather than merging with it.
            devtools.state.update { setting }
            ClogLogger.log(ClogLevel.D, "ActionCable", ClogTelemetry.Default, "Connection state: $state", null)
        }
    }

    suspend fun subscribeToBoxChannels(
        boxScopes: List<ChannelEvent>,
    ) {
        boxScopes.forEach { channelEvent ->
            (channelEvent as SubscriptionScopeImpl).messageFlow.collectLatest { message: DataMessage ->
                ClogLogger.log(
                    ClogLevel.D,
                    "ActionCable",
                    ClogTelemetry.Default,
                    "Box Action Cable message received -> starting sync...",
                    null
                )
                // Every message queues a one-off box sync, whatever it contains. With
                // collectLatest, a newer message cancels this block if it is still running.
                boxSync.enqueueOneOffSync()
            }
        }
    }

    suspend fun subscribeToClearancesChannel(
        clearancesChannelName: String,
        clearancesScope: ChannelEvent,
    ) {
        (clearancesScope as SubscriptionScopeImpl).messageFlow.collectLatest { message: DataMessage ->
            ClogLogger.log(
                ClogLevel.D,
                "ActionCable",
                ClogTelemetry.Default,
                "Clearances Action Cable message received -> starting sync...",
                null
            )
            boxSync.enqueueOneOffSync()
        }
    }
}
