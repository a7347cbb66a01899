package com.evberio.hey.library.origin.feature.bridge

import androidx.lifecycle.lifecycleScope
import com.evberio.hey.library.origin.base.BaseActivity
import com.evberio.shared.library.logging.infrastructure.Clog
import dev.fenlario.strada.BridgeDelegate
import dev.fenlario.strada.Message
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.TAG
import app.navigation.maps.BridgeNavDestination
import app.navigation.maps.LinkResolver

/**
 * Bridge component for posting actions. "connect" replies with the actions it supports, and every
 * other event acts on a posting, then navigates back.
 */
class HandoffComponent(
    name: String,
    delegate: BridgeDelegate<BridgeNavDestination>
) : BaseComponent(name, delegate) {

    private val pathConfiguration: LinkResolver by lazySingle()
    private val rubyServices: RubyServices by lazySingle()
    private val dndManager: HeyDndManager by lazySingle()
    private val swipeCoordinator: FragmentSwipeCoordinator by lazySingle()

    companion object {
        // Shows nothing if the fragment is detached or its activity is not a BaseActivity.
        private fun showMessageResource(component: HandoffComponent, resId: Int) {
            val activity = component.fragment.activity as? BaseActivity
            activity?.showSnackbar(activity.getString(resId))
        }
    }

    private enum class Event(val value: String) {
        Connect("connect"),
        Trash("trash"),
        MarkUnseen("mark_unseen"),
        MovePosting("move_posting")
    }

    /**
     * Tied to the activity's scope, not the fragment's, so the work keeps running after
     * navigateBack. If the fragment has no activity, the block is silently dropped.
     */
    fun launchInActivityScope(block: suspend CoroutineScope.() -> Unit) {
        fragment.activity?.lifecycleScope?.launch(Dispatchers.Default) {
            block()
        }
    }

    private fun handleTrashEvent(postingId: Long): suspend CoroutineScope.() -> Unit = {
        rubyServices.trash(postingId)
    }

    private fun handleMarkUnseenEvent(postingId: Long, bundleId: Long?): suspend CoroutineScope.() -> Unit = {
        dndManager.markUnseen(postingId, bundleId)
    }

    private fun handleMovePostingEvent(postingId: Long, bundleId: Long): suspend CoroutineScope.() -> Unit = {
        swipeCoordinator.movePosting(postingId, bundleId)
    }

    override fun onReceive(message: Message) {
        // An event string that matches no entry yields null and is only logged.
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

                // "connect" is never advertised. "trash" is advertised only when the previous
                // location is one of the boxes listed above.
                val supportedEvents = Event.entries
                    .filter { it != Event.Connect }
                    .filter { isTrashSupported || it != Event.Trash }
                    .map { it.value }

                replyWith(message.replacing(
                    data = SupportedActionsMessageData(supportedEvents)
                ))
            }

            Event.Trash -> {
                // The action is refused unless the web view's URL is on the same host as the
                // destination.
                if (!destination.webView.url.isSameHost(destination)) {
                    Clog.e(TAG) { "Ignoring handoff 'trash' from untrusted origin: ${destination.webView.url}" }
                    return
                }

                // Missing or unparsable data returns here without navigating back.
                val data = message.data<TrashMessage>() ?: return
                launchInActivityScope(handleTrashEvent(data.body.postingId))
                // Navigates back right away without waiting for the trash call.
                destination.navigateBack()
            }

            Event.MarkUnseen -> {
                if (!destination.webView.url.isSameHost(destination)) {
                    Clog.e(TAG) { "Ignoring handoff 'mark_unseen' from untrusted origin: ${destination.webView.url}" }
                    return
                }

                val data = message.data<MarkUnseenMessage>() ?: return
                launchInActivityScope(
                    handleMarkUnseenEvent(data.body.postingId, data.body.bundleId)
                )
                destination.navigateBack()
            }

            Event.MovePosting -> {
                if (!destination.webView.url.isSameHost(destination)) {
                    Clog.e(TAG) { "Ignoring handoff 'move_posting' from untrusted origin: ${destination.webView.url}" }
                    return
                }

                val data = message.data<MovePostingMessage>() ?: return
                launchInActivityScope(
                    handleMovePostingEvent(data.body.postingId, data.body.bundleId)
                )
                destination.navigateBack()
            }

            null -> {
                Clog.e(TAG) { "Unknown event for message: $message" }
            }
        }
    }
}
