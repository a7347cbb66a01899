/*
 * Adds the reply screen's actions to the shared message reducer. LoadForm reads the conversation's
 * draft from DraftStore, and CloseScreen writes the text back or removes it. SendReply runs the
 * submitter through the shared send, which shows ReplySent or ReplyFailed.
 */
package com.melvinia.beacon.internal.presentation.ui.reply

import app.actions.CloseScreen
import app.actions.LoadForm
import app.actions.ReplyEmpty
import app.actions.ReplyIdle
import app.actions.SendReply
import app.lambdas.MultipartFactory
import app.reply.sync.ReplySubmitter
import com.melvinia.beacon.internal.presentation.ui.message.MessageFormReducer
import com.melvinia.beacon.internal.presentation.ui.message.MessageFormState
import com.melvinia.common.mvi.MviCoroutineConfig
import com.melvinia.common.mvi.reduceState
import drafts.DraftStore

/**
 * A reply to one conversation: its unsent text is kept as a draft when the screen closes and
 * offered again when it opens; sending uploads the files, then the reply.
 */
internal class ComposeReplyReducer(
    config: MviCoroutineConfig,
    multipartFactory: MultipartFactory,
    private val submitter: ReplySubmitter,
    private val drafts: DraftStore,
    private val failure: String
) : MessageFormReducer(config, multipartFactory) {

    override fun viewStateKey() = "ComposeReplyReducer"

    override fun reduceForm(action: Any, state: MessageFormState) {
        when (action) {
            is LoadForm -> {
                val draft = drafts.load()[action.conversationId]
                // The draft decides whether sending starts enabled. No draft for the id gives null
                // and ReplyEmpty.
                reduceState(state.copy(draft = draft, status = if (draft.isNullOrBlank()) ReplyEmpty.INSTANCE else ReplyIdle.INSTANCE))
            }
            is CloseScreen -> {
                // The whole map of drafts is read, changed for this one conversation and saved
                // back, so the other conversations' drafts are kept.
                val all = drafts.load()
                if (action.draft.isBlank()) all.remove(action.conversationId) else all[action.conversationId] = action.draft
                drafts.save(all)
            }
            is SendReply -> send(state, failure) {
                // If this throws, send turns the failure into ReplyFailed.
                submitter.sendMessage(action.conversationId, action.message, action.attachments) as ScreenStatus
            }
        }
    }
}
