package com.evberio.hey.library.origin.feature.bridge

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bridge.BridgeDestination
import com.evberio.hey.library.resources.R
import app.binding.ActionBarClipsBinding
import dev.fenlario.strada.BridgeDelegate
import dev.fenlario.strada.Message
import pathproperties.shouldEnableBottomActionBar
import recycler.configure

class ClipsComponent(
    name: String,
    delegate: BridgeDelegate<BridgeDestination>,
) : BaseComponent(name, delegate) {
    private enum class Event(val value: String) {
        DISPLAY("display"),
        HIDE("hide")
    }

    /**
     * The binding may be null, so every use goes through a safe call.
     */
    private val binding by android.support.v4.media.a_2.G(this, ActionBarClipsBinding::bind, R.id.action_bar_clips_include)

    private val adapter by lazy { ActionBarAdapter(this) }

    // Hides the box buttons while clips are shown
    private fun setVisibility(visibility: Boolean) {
        // Searched from the root view. If the view or the box buttons are absent, nothing changes.
        destination.fragment.view?.rootView?.findViewById<View?>(R.id.box_buttons_include)?.let {
            // The flag is true only when clips are hidden and the path properties enable the
            // bottom action bar.
            android.support.v4.media.session.b_2.g(
                it,
                !visibility && destination.pathProperties.shouldEnableBottomActionBar,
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
        // Only a single item is accepted, and it is wrapped in a one-element list.
        val actions = message.data<ItemData>()?.item ?: return

        if (fragment.context != null) {
            binding?.run {
                val manager = LinearLayoutManager(root.context, RecyclerView.HORIZONTAL, false)
                this@ClipsComponent.adapter.apply {
                    submitActionItems(listOf(actions))
                    // The listener is reassigned on every display.
                    listener = ::reply
                }
                recyclerView.configure(this@ClipsComponent.adapter, manager)

                updateVisibility(root, true, false)
            }
        }

        // Runs even when the context or the binding is missing, so the box buttons are still
        // updated.
        setVisibility(true)
    }

    private fun handleHideEvent() {
        binding?.let { updateVisibility(it.root, false, false) }

        setVisibility(false)
    }

    // region Logging

    private fun logUnknownEvent(message: Message) = logError("Unknown event for message: $message")

    // endregion
}
