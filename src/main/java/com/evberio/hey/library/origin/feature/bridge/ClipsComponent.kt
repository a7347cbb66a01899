/*
 * Shows a horizontal bar of clip actions when the page sends a display event and hides it on a
 * hide event, with the box buttons taking the opposite visibility. A tap on an item replies to the
 * display message and closes the bar.
 */
package com.evberio.hey.library.origin.feature.bridge

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.navigation.maps.BridgeNavDestination
import com.evberio.hey.library.origin.feature.boxes.setup
import com.evberio.hey.library.resources.R
import app.binding.ActionBarClipsBinding
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import dev.fenlario.strada.BridgeDelegate
import dev.fenlario.strada.Message
import paths.shouldShowBoxButtons

internal class ClipsComponent(
    name: String,
    delegate: BridgeDelegate<BridgeNavDestination>,
) : BaseComponent(name, delegate) {
    /**
     * An event matching neither value, null included, is logged as unknown.
     */
    private enum class Event(val value: String) {
        DISPLAY("display"),
        HIDE("hide")
    }

    private val binding by includedBinding(ActionBarClipsBinding::bind, R.id.action_bar_clips_include)

    /**
     * Built once and reused, so each display only swaps the items and the click handler.
     */
    private val adapter by lazy { ActionBarAdapter(getFragment()) }

    // Hides the box buttons while clips are shown
    private fun setVisibility(visibility: Boolean) {
        getFragment().view?.rootView?.findViewById<View?>(R.id.box_buttons_include)?.let {
            // Example: showing clips (true) always hides the buttons, while hiding clips shows
            // them only where shouldShowBoxButtons is true.
            setViewVisibility(
                it,
                !visibility && getDestination().pathProperties.shouldShowBoxButtons,
                false,
            )
        }
    }

    override fun onReceive(message: Message) {
        when (Event.entries.find { it.value == message.event }) {
            Event.DISPLAY -> handleDisplayEvent(message)
            Event.HIDE -> handleHideEvent()

            else -> logUnknownEvent(message)
        }
    }

    private fun handleDisplayEvent(message: Message) {
        // Without item data the message is dropped, and the box buttons stay as they were.
        val actions = message.data<ItemData>()?.item ?: return

        if (getFragment().context != null) {
            binding?.run {
                val manager = LinearLayoutManager(root.context, RecyclerView.HORIZONTAL, false)
                this@ClipsComponent.adapter.apply {
                    submitItems(listOf(actions))
                    onItemClick = ::reply
                }
                recyclerView.setup(this@ClipsComponent.adapter, manager)

                setViewVisibility(root, true, false)
            }
        }

        // Runs even when the bar itself could not be set up, so the box buttons still hide.
        setVisibility(true)
    }

    /** A tap on the clip answers the page's display message, then hides the bar. */
    private fun reply(index: Int) {
        val binding = binding
        // The bar closes only if replyTo reports that the reply went out.
        if (binding != null && replyTo(Event.DISPLAY.value)) {
            setViewVisibility(binding.root, false, false)
        }
    }

    private fun handleHideEvent() {
        binding?.let { setViewVisibility(it.root, false, false) }

        setVisibility(false)
    }

    // region Logging

    private fun logUnknownEvent(message: Message) =
        ClogLogger.logger.logLocally(ClogLevel.E, javaClass.simpleName, "Unknown event for message: $message", null)

    // endregion
}
