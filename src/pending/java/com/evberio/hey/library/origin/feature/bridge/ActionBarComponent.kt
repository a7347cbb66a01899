package com.evberio.hey.library.origin.feature.bridge

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.evberio.hey.library.resources.R
import app.binding.ActionBarBinding
import com.evberio.shared.library.logging.infrastructure.Clog
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import connectivity.NetworkMonitor
import dev.fenlario.strada.BridgeDelegate
import dev.fenlario.strada.Message
import extensions.setup
import org.koin.core.component.inject
import util.logTag

class ActionBarComponent(
    name: String,
    delegate: BridgeDelegate
) : BaseComponent(name, delegate) {

    private val networkMonitor: NetworkMonitor by inject()
    val adapter by lazy { ActionBarAdapter() }
    /**
     * binding may be null; every use checks it first.
     */
    val binding by android.support.v4.media.a_2.G(this, ActionBarBinding::bind, R.id.action_bar_include)

    override fun onVisibilityChanged(isOffline: Boolean) {
        binding?.let { binding ->
            if (adapter.items.isNotEmpty()) {
                setViewVisibility(binding.actionBarContainer, !isOffline, false)
            }
        }
    }

    override fun onReceive(message: Message) {
        // A missing property, or any value other than "true" in any case, counts as false; such
        // messages are only logged.
        when (navDestination.pathProperties["displays_action_bar"]?.toBoolean() ?: false) {
            // Events are matched by their wire value; an unknown value is logged, not thrown.
            true -> when (Event.values().firstOrNull { it.value == message.event }) {
                Event.Connect -> handleConnectEvent(message)

                null -> {
                    val logger = Clog.logger
                    if (logger.isEnabled()) {
                        logger.log(ClogLevel.E, logTag(), "Unknown event for message: $message", null)
                    }
                }

                else -> {
                    // Item updates only apply once the connect message has set up the bar
                    if (receivedMessageFor(Event.Connect.value) == null) return
                    val data = message.data<ActionBarData>() ?: return
                    adapter.submitItems(data.items)
                }
            }

            else -> {
                val logger = Clog.logger
                if (logger.isEnabled()) {
                    logger.log(ClogLevel.W, logTag(), "Message received for wrong location: $message", null)
                }
            }
        }
    }

    private fun handleConnectEvent(message: Message) {
        val data = message.data<ActionBarData>() ?: return
        val items = data.items
        // A connect with no items leaves the bar unset and starts no network observer.
        if (items.isEmpty()) return

        val context = fragment.context
        if (context != null) {
            binding?.let { binding ->
                val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

                adapter.apply {
                    submitItems(items)
                    // A tap replies to the connect message with the tapped item.
                    onItemClick = { item -> this@ActionBarComponent.replyTo(Event.Connect.value, item) }
                }

                binding.actionBarRecyclerView.setup(adapter, layoutManager)

                // Initial visibility follows the current network state; later changes come through
                // the collector below.
                setViewVisibility(binding.actionBarContainer, !networkMonitor.isOffline(), false)
            }
        }

        launchOnLifecycle(Lifecycle.State.STARTED) {
            // Kind 2 shows or hides the bar as network status changes.
            networkMonitor.status.collect(BridgeEventCollector(this@ActionBarComponent, 2))
        }
    }
}
