/*
 * Receives handoff messages from the web page and runs box actions on the posting each one names.
 * On connect it replies with the action names it supports. Trash, mark-unseen and move requests
 * are acted on only when the web view's current URL is on the destination's host and the payload
 * parses. The matching handler then launches a use case in the activity's lifecycle scope, and the
 * destination navigates back. Results appear as snackbars on the hosting activity.
 */
package com.evberio.hey.library.origin.feature.bridge

import androidx.lifecycle.lifecycleScope
import app.navigation.maps.BridgeNavDestination
import app.navigation.maps.LinkResolver
import com.evberio.hey.library.origin.base.BaseActivity
import com.evberio.hey.library.origin.feature.boxes.actions.usecase.MarkAsUnseenUseCase
import com.evberio.hey.library.origin.feature.boxes.actions.usecase.MoveToBoxUseCase
import com.evberio.hey.library.origin.feature.boxes.actions.usecase.PutToTrashUseCase
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import dev.fenlario.strada.BridgeDelegate
import dev.fenlario.strada.Message
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.inject

internal class HandoffComponent(
    name: String,
    delegate: BridgeDelegate<BridgeNavDestination>
) : BaseComponent(name, delegate) {

    /**
     * Builds absolute URLs from box paths so they can be compared with previousLocation; Koin
     * resolves it lazily on first use.
     */
    private val pathConfiguration: LinkResolver by inject()
    /**
     * These must not be private, because the handle*Event extension functions call them.
     */
    val putToTrashUseCase: PutToTrashUseCase by inject()
    val markAsUnseenUseCase: MarkAsUnseenUseCase by inject()
    val moveToBoxUseCase: MoveToBoxUseCase by inject()

    /**
     * Does nothing when the fragment has no activity or the activity is not a BaseActivity, so the
     * outcome then goes unshown.
     */
    fun showMessageResource(resId: Int) {
        val activity = getFragment().activity as? BaseActivity
        activity?.showSnackbar(activity.getString(resId))
    }

    /**
     * Each value is both the name matched against message.event and the name Connect advertises;
     * declaration order sets the order of the advertised list.
     */
    private enum class Event(val value: String) {
        Connect("connect"),
        MovePosting("move_posting"),
        MarkUnseen("mark_unseen"),
        Trash("trash")
    }

    /**
     * When the fragment has no activity the block never runs; otherwise it runs on the main thread
     * and is cancelled when the activity's lifecycle is destroyed.
     */
    fun launchInActivityScope(block: suspend CoroutineScope.() -> Unit) {
        getFragment().activity?.lifecycleScope?.launch(Dispatchers.Main) {
            block()
        }
    }

    private fun logError(text: String) = ClogLogger.logger.logLocally(ClogLevel.E, javaClass.simpleName, text, null)

    override fun onReceive(message: Message) {
        val destination = getDestination()
        when (Event.entries.firstOrNull { it.value == message.event }) {
            Event.Connect -> {
                // Trash is only offered when the posting was opened from one of these boxes
                val isTrashSupported = destination.previousLocation in listOf(
                    pathConfiguration.buildUrl("/imbox"),
                    pathConfiguration.buildUrl("/paper_trail"),
                    pathConfiguration.buildUrl("/reply_later"),
                    pathConfiguration.buildUrl("/set_aside"),
                    pathConfiguration.buildUrl("/bubble_up")
                )

                // For example, opened from the imbox URL this gives [move_posting, mark_unseen,
                // trash], and opened from anywhere else it gives [move_posting, mark_unseen].
                val supportedEvents = Event.entries
                    .filter { it != Event.Connect }
                    .filter { isTrashSupported || it != Event.Trash }
                    .map { it.value }

                replyWith(message.replacing(
                    data = SupportedActionsMessageData(supportedEvents)
                ))
            }

            Event.Trash -> {
                // A null web view URL is checked as an empty string; a failed check logs the
                // request and drops it without navigating back.
                if (!destination.isSameHost(destination.webView.url.orEmpty())) {
                    logError("Ignoring handoff 'trash' from untrusted origin: ${destination.webView.url}")
                    return
                }

                // A payload that does not parse returns silently, with no log and no navigation.
                val data = message.data<TrashMessage>() ?: return
                handleTrashEvent(data.body.postingId)
                // Runs as soon as the coroutine is launched, so navigation does not wait for the
                // use case or its message.
                destination.navigateBack()
            }

            Event.MarkUnseen -> {
                if (!destination.isSameHost(destination.webView.url.orEmpty())) {
                    logError("Ignoring handoff 'mark_unseen' from untrusted origin: ${destination.webView.url}")
                    return
                }

                // bundleId may be null and is passed through to the use case unchanged.
                val data = message.data<MarkUnseenMessage>() ?: return
                handleMarkUnseenEvent(data.body.postingId, data.body.bundleId)
                destination.navigateBack()
            }

            Event.MovePosting -> {
                if (!destination.isSameHost(destination.webView.url.orEmpty())) {
                    logError("Ignoring handoff 'move_posting' from untrusted origin: ${destination.webView.url}")
                    return
                }

                val data = message.data<MoveMessage>() ?: return
                handleMovePostingEvent(data.body.postingId, data.body.boxId)
                destination.navigateBack()
            }

            // Covers any event string with no matching enum value.
            null -> {
                logError("Unknown event for message: $message")
            }
        }
    }
}
