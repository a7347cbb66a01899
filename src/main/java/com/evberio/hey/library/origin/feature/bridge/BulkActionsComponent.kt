/*
 * Shows a native bulk-action bar driven by bridge messages: a display message with a selection
 * count and action items fills a horizontal list and shows the bar while the count is above zero,
 * hiding the box buttons meanwhile. Item taps and cancel reply through replyTo, and the hidden
 * flag stops every reply while the bar is down.
 */
package com.evberio.hey.library.origin.feature.bridge

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.navigation.maps.BridgeNavDestination
import com.evberio.hey.library.origin.feature.boxes.BulkActionBarAdapter
import com.evberio.hey.library.origin.feature.boxes.setup
import com.evberio.hey.library.resources.R
import app.binding.BulkActionBarBinding
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import dev.fenlario.strada.BridgeDelegate
import dev.fenlario.strada.Message
import kotlinx.serialization.json.Json
import paths.shouldShowBoxButtons

internal class BulkActionsComponent(
    name: String,
    delegate: BridgeDelegate<BridgeNavDestination>
) : BaseComponent(name, delegate) {

    enum class Event(val value: String) {
        Display("display"),
        Hide("hide")
    }

    /**
     * Starts true; while it is set, resetAndReply and replyWithSelection send nothing, so a cancel
     * reply goes out at most once per display.
     */
    private var hidden = true

    /**
     * Nullable binding to the included bar; every use is guarded, so a missing binding skips the
     * view work.
     */
    private val binding: BulkActionBarBinding? by includedBinding(
        BulkActionBarBinding::bind,
        R.id.bulk_action_bar_include
    )

    override fun onStart() {
        resetAndReply()
    }

    /**
     * Replies with cancel data only if the bar was up, then marks it hidden and collapses it with
     * a zero count; onStart runs this too.
     */
    fun resetAndReply() {
        if (!hidden) replyTo(BulkActionsComponent.Event.Display.value, Json.encodeToString(CancelMessageData.Companion.serializer(), CancelMessageData()))
        hidden = true
        updateVisibility(0)
    }

    /**
     * Sends the item's index; after a cancel or hide nothing is sent.
     */
    fun replyWithSelection(item: Item) {
        if (!hidden) replyTo(BulkActionsComponent.Event.Display.value, Json.encodeToString(SelectionMessageData.Companion.serializer(), SelectionMessageData(item.index)))
    }

    /**
     * Box buttons are found from the root view; e.g. count 2 shows the bar and hides them, count 0
     * shows them unless the destination turns them off.
     */
    fun updateVisibility(selectedCount: Int) {
        val isVisible = selectedCount > 0
        binding?.let { setViewVisibility(it.root, isVisible, false) }

        val boxButtons = getFragment().view?.rootView?.findViewById<View>(R.id.box_buttons)
        boxButtons?.visibility = when {
            isVisible || !getDestination().pathProperties.shouldShowBoxButtons -> View.GONE
            else -> View.VISIBLE
        }
    }

    override fun onReceive(message: Message) {
        val event = BulkActionsComponent.Event.values().firstOrNull { it.value == message.event }
        if (event == null) {
            ClogLogger.logger.logLocally(ClogLevel.E, javaClass.simpleName, "Unknown event for message: $message", null)
            return
        }

        // Hide, the only other event, clears the selection like a reset but sends no reply.
        if (event != BulkActionsComponent.Event.Display) {
            hidden = true
            updateVisibility(0)
            return
        }

        val data = message.data<ListMessageData>()

        // Display data that is missing leaves the flag and the bar as they were.
        if (data != null) {
            val selectedCount = data.selectionSize.toInt()
            val inboxItems = data.items
            hidden = false
            binding?.cancelButton?.setOnClickListener { resetAndReply() }

            if (getFragment().context != null) {
                val context = getFragment().context
                // At most three primary actions are shown; a "more" entry is added when actions are left out
                val primaryActions = if (context == null) {
                    emptyList()
                } else {
                    val primary = inboxItems
                        .filter { it.style == "primary" }
                        .take(3)
                    // More is added whenever any item is left out, e.g. five items with two
                    // primary give two actions plus more; four primary of four give three plus
                    // more.
                    if (primary.size < inboxItems.size) {
                        val moreAction =
                            Item(
                                title = context.getString(R.string.box_more),
                                icon = Icon(
                                    name = "MORE",
                                    resId = R.drawable.ic_more,
                                ),
                                index = 999
                            )
                        primary + listOf(moreAction)
                    } else {
                        primary
                    }
                }

                val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                // A new adapter and new listeners are attached on every display message.
                BulkActionBarAdapter(getFragment()).apply {
                    setActionItems(primaryActions)
                    itemClickListener = { replyWithSelection(it) }
                    selectionListener = { replyWithSelection(it) }

                    binding?.run {
                        recyclerView.setup(this@apply, layoutManager)
                    }
                }
            }

            updateVisibility(selectedCount)
        }
    }
}
