/*
 * Turns conversation actions into ConversationViewState. Request actions start work in runAsync,
 * and result() feeds each outcome back into reduce as a result action; only that action builds the
 * new state. A loaded conversation starts at page 1, and each MoreThreads appends its threads and
 * raises the page by one. Marking a thread read goes to the store and leaves the state unchanged.
 */
package com.melvinia.beacon.internal.presentation.ui.conversation

import android.os.Parcelable
import app.actions.Conversation
import app.actions.GetConversation
import app.actions.GetMoreConversationThreads
import app.actions.MoreThreads
import app.actions.ReplyFailed
import app.actions.ReplyIdle
import app.actions.ThreadRead
import app.beacon.store.BeaconStore
import com.melvinia.beacon.internal.domain.model.ConversationApi
import com.melvinia.beacon.internal.domain.model.ConversationThread
import com.melvinia.beacon.internal.domain.model.ConversationThreadsApi
import com.melvinia.beacon.internal.presentation.ui.reply.ScreenStatus
import com.melvinia.common.mvi.MviCoroutineConfig
import com.melvinia.common.mvi.MviReducer
import com.melvinia.common.mvi.reduceState
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import model.ConversationData
import timber.log.Timber

/**
 * One conversation and its threads loaded so far, newest first. status is ReplyIdle while it
 * loads, then the last result (Conversation, MoreThreads) or ReplyFailed.
 */
@Parcelize
data class ConversationViewState(
    val status: @RawValue ScreenStatus = ReplyIdle.INSTANCE,
    val conversation: @RawValue ConversationData? = null,
    val page: Int = 0
) : Parcelable

internal class ConversationReducer(
    config: MviCoroutineConfig,
    private val store: BeaconStore
) : MviReducer<Any, ConversationViewState, Any>(config) {

    override fun initialViewState() = ConversationViewState()

    override fun viewStateKey() = "ConversationReducer"

    override fun reduce(action: Any, state: ConversationViewState) {
        when (action) {
            is GetConversation -> {
                // Keeps any conversation already shown; only the status moves to loading.
                reduceState(state.copy(status = ReplyIdle.INSTANCE))
                runAsync {
                    result { Conversation(ConversationData.from(store.fetchArticle(action.conversationId) as ConversationApi)) }
                }
            }
            is GetMoreConversationThreads -> runAsync {
                result {
                    val threads = store.fetchPage(action.page, action.conversationId) as ConversationThreadsApi
                    MoreThreads(ArrayList(threads.items), threads.paging.hasMorePages)
                }
            }
            is ThreadRead -> {
                // Without a loaded conversation there is no id to mark the thread under, so the
                // action is dropped.
                val conversation = state.conversation ?: return
                runAsync {
                    try {
                        store.saveText(conversation.id, action.threadId)
                    } catch (e: Exception) {
                        // A failed mark is only logged; the state does not change.
                        Timber.e(e, "Marking thread ${action.threadId} read failed")
                    }
                }
            }
            is Conversation -> reduceState(ConversationViewState(action, action.conversation, page = 1))
            is MoreThreads -> {
                // MoreThreads needs the conversation it extends. The page rises from the state's
                // own page, for example from 1 to 2 after the first More, and items that are not
                // ConversationThread are dropped.
                val conversation = state.conversation ?: return
                reduceState(
                    ConversationViewState(
                        action,
                        conversation.copy(
                            threads = conversation.threads + action.threads.filterIsInstance<ConversationThread>(),
                            hasMoreThreads = action.hasMoreThreads
                        ),
                        state.page + 1
                    )
                )
            }
            is ReplyFailed -> reduceState(state.copy(status = action))
        }
    }

    private suspend fun result(load: suspend () -> ScreenStatus) {
        // Any exception, including a failed cast of the store's result, becomes ReplyFailed.
        val result = try {
            load()
        } catch (e: Exception) {
            Timber.e(e, "Loading the conversation failed")
            ReplyFailed.INSTANCE
        }
        // Reduces against the state current when the load ends, not the one the request saw, so
        // changes made while it ran are kept.
        reduce(result, currentViewState() as ConversationViewState)
    }
}
