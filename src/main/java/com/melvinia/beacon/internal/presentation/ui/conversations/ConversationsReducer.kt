/*
 * Loads earlier conversations page by page. LoadConversations starts a load in runAsync, and
 * load() turns the store's answer into Conversations for page 1 or MoreConversations for later
 * pages. reduce then builds the state from that result: page 1 replaces the list and later pages
 * append to it.
 */
package com.melvinia.beacon.internal.presentation.ui.conversations

import android.os.Parcelable
import app.actions.Conversations
import app.actions.MoreConversations
import app.actions.ReplyEmpty
import app.actions.ReplyFailed
import app.actions.ReplyIdle
import app.beacon.store.BeaconStore
import com.melvinia.beacon.internal.domain.model.BeaconConversationsApi
import com.melvinia.beacon.internal.domain.model.ConversationPreviewApi
import com.melvinia.beacon.internal.presentation.ui.reply.ScreenStatus
import com.melvinia.common.mvi.MviCoroutineConfig
import com.melvinia.common.mvi.MviReducer
import com.melvinia.common.mvi.reduceState
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import timber.log.Timber

/** Loads the page of the customer's earlier conversations that comes after those shown. */
data class LoadConversations(val page: Int)

/**
 * The earlier conversations loaded so far, newest first. status is ReplyIdle while the first page
 * loads, then the last result (Conversations, MoreConversations), ReplyEmpty or ReplyFailed.
 */
@Parcelize
data class ConversationsViewState(
    val status: @RawValue ScreenStatus = ReplyIdle.INSTANCE,
    val conversations: @RawValue List<ConversationPreviewApi> = emptyList(),
    val hasMorePages: Boolean = false,
    val page: Int = 0
) : Parcelable

internal class ConversationsReducer(
    config: MviCoroutineConfig,
    private val store: BeaconStore
) : MviReducer<Any, ConversationsViewState, Any>(config) {

    override fun initialViewState() = ConversationsViewState()

    override fun viewStateKey() = "ConversationsReducer"

    /**
     * A failure keeps the rows already shown but sets hasMorePages to false, so no further page is
     * offered. An empty first page becomes ReplyEmpty instead of a result.
     */
    override fun reduce(action: Any, state: ConversationsViewState) {
        when (action) {
            is LoadConversations -> {
                // Only the first page shows the loading status; later pages keep the list and its
                // status while they load.
                if (action.page == 1) reduceState(state.copy(status = ReplyIdle.INSTANCE))
                runAsync { load(action.page) }
            }
            is Conversations -> reduceState(
                ConversationsViewState(
                    status = if (action.convos.isEmpty()) ReplyEmpty.INSTANCE else action,
                    conversations = action.convos.filterIsInstance<ConversationPreviewApi>(),
                    hasMorePages = action.hasMorePages,
                    page = 1
                )
            )
            is MoreConversations -> reduceState(
                state.copy(
                    status = action,
                    conversations = state.conversations + action.convos.filterIsInstance<ConversationPreviewApi>(),
                    hasMorePages = action.hasMorePages,
                    page = state.page + 1
                )
            )
            is ReplyFailed -> reduceState(state.copy(status = action, hasMorePages = false))
        }
    }

    /**
     * For example, page 1 with hasMorePages true gives Conversations and a state at page 1. The
     * next LoadConversations(2) gives MoreConversations, which appends its items and sets page 2.
     * Any exception, including a failed cast, gives ReplyFailed.
     */
    private suspend fun load(page: Int) {
        val result: Any = try {
            val api = store.loadCount(page) as BeaconConversationsApi
            val items = ArrayList(api.items)
            if (page == 1) Conversations(items, api.paging.hasMorePages) else MoreConversations(items, api.paging.hasMorePages)
        } catch (e: Exception) {
            Timber.e(e, "Loading conversations failed")
            ReplyFailed.INSTANCE
        }
        // Reduces against the state when the load ends, so pages appended in the meantime are
        // kept.
        reduce(result, currentViewState() as ConversationsViewState)
    }
}
