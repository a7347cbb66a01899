/*
 * Shows a horizontal bar of tappable items sent over the bridge, but only on destinations whose
 * path properties set displays_action_bar to true. A connect message with a non-empty item list
 * fills the adapter, makes taps reply with the tapped index, and shows the bar according to the
 * current network state. Later messages with other known events replace the items, but only once a
 * connect message has been received. Network status changes, collected while the lifecycle is at
 * least STARTED, show or hide the bar through BridgeEventCollector with kind 2, and only while the
 * adapter holds items.
 */
package com.evberio.hey.library.origin.feature.bridge

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.evberio.hey.library.resources.R
import app.binding.ActionBarBinding
import app.navigation.maps.BridgeNavDestination
import com.evberio.hey.library.origin.feature.boxes.setup
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import connectivity.NetworkMonitor
import dev.fenlario.strada.BridgeDelegate
import dev.fenlario.strada.Message
import kotlinx.serialization.json.Json
import org.koin.core.component.inject

internal class ActionBarComponent(
    name: String,
    delegate: BridgeDelegate<BridgeNavDestination>
) : BaseComponent(name, delegate) {

    private val networkMonitor: NetworkMonitor by inject()
    /**
     * Created on first use and shared with BridgeEventCollector, which reads its items to decide
     * whether the bar may be shown.
     */
    val adapter by lazy { ActionBarAdapter(getFragment()) }
    val binding by includedBinding(ActionBarBinding::bind, R.id.action_bar_include)

    /**
     * Does nothing while the adapter is empty, so a bar that was never filled stays as it was.
     */
    override fun onVisibilityChanged(isOffline: Boolean) {
        binding?.let { binding ->
            if (adapter.items.isNotEmpty()) {
                setViewVisibility(binding.actionBarContainer, !isOffline, false)
            }
        }
    }

    override fun onReceive(message: Message) {
        // A missing property, or any value other than "true" (case ignored), counts as false and
        // only logs a warning.
        when (getDestination().pathProperties["displays_action_bar"]?.toBoolean() ?: false) {
            // Events are matched by their string value; an unmatched event falls to the null
            // branch and is logged as an error.
            true -> when (ActionBarComponentEvent.values().firstOrNull { it.value == message.event }) {
                ActionBarComponentEvent.Connect -> handleConnectEvent(message)

                null -> {
                    ClogLogger.logger.logLocally(ClogLevel.E, javaClass.simpleName, "Unknown event for message: $message", null)
                }

                else -> {
                    // Item updates only apply once the connect message has set up the bar
                    if (receivedMessageFor(ActionBarComponentEvent.Connect.value) == null) return
                    val data = message.data<ActionBarMessageData>() ?: return
                    adapter.submitItems(data.items)
                }
            }

            else -> {
                ClogLogger.logger.logLocally(ClogLevel.W, javaClass.simpleName, "Message received for wrong location: $message", null)
            }
        }
    }

    private fun handleConnectEvent(message: Message) {
        val data = message.data<ActionBarMessageData>() ?: return
        val items = data.items
        // An empty connect list returns before anything is set up, so network status is not
        // observed either.
        if (items.isEmpty()) return

        // With no context or no binding, the bar setup is skipped but the network collection below
        // still starts.
        val context = getFragment().context
        if (context != null) {
            binding?.let { binding ->
                val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

                adapter.apply {
                    submitItems(items)
                    // A tap replies to the connect message with the tapped item's index.
                    onItemClick = { index ->
                        this@ActionBarComponent.replyTo(ActionBarComponentEvent.Connect.value, Json.encodeToString(SelectionMessageData.Companion.serializer(), SelectionMessageData(index)))
                    }
                }

                binding.actionBarRecyclerView.setup(adapter, layoutManager)

                // Sets the first visibility from the monitor's current state; later changes come
                // from the collector.
                setViewVisibility(binding.actionBarContainer, !networkMonitor.isOffline(), false)
            }
        }

        launchAndRepeatOnLifecycle(Lifecycle.State.STARTED) {
            // Kind 2 selects the action bar branch in BridgeEventCollector, which casts this
            // component back to ActionBarComponent.
            networkMonitor.status.collect(BridgeEventCollector(this@ActionBarComponent, 2))
        }
    }
}
