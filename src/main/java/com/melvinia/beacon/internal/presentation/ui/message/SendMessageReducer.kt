/*
 * Adds the contact form's send to the shared message reducer. A trimmed address that fails
 * Android's email pattern only shows invalidEmail. Otherwise the shared send uploads the
 * attachments, stores a draft of the conversation with their ids, and clears the copied files.
 */
package com.melvinia.beacon.internal.presentation.ui.message

import android.util.Patterns
import app.actions.ReplySent
import app.beacon.store.BeaconStore
import app.lambdas.MultipartFactory
import app.reply.sync.AttachmentUploader
import com.melvinia.common.mvi.MviCoroutineConfig
import com.melvinia.common.mvi.reduceState
import model.ConversationDraft

/** Sends the contact form: [email] is where the service answers. */
data class SendMessage(val email: String, val subject: String, val message: String)

/**
 * The contact form: its files are uploaded first, then the conversation is opened with their ids.
 */
internal class SendMessageReducer(
    config: MviCoroutineConfig,
    private val multipartFactory: MultipartFactory,
    private val uploader: AttachmentUploader,
    private val store: BeaconStore,
    private val invalidEmail: String,
    private val failure: String
) : MessageFormReducer(config, multipartFactory) {

    override fun viewStateKey() = "SendMessageReducer"

    override fun reduceForm(action: Any, state: MessageFormState) {
        if (action !is SendMessage) return
        if (!Patterns.EMAIL_ADDRESS.matcher(action.email.trim()).matches()) {
            reduceState(state.copy(error = invalidEmail))
            return
        }
        send(state, failure) {
            // The attachments are those in the state when SendMessage was reduced.
            val ids = uploader.upload(state.attachments)
            val draft = ConversationDraft(action.email.trim(), action.subject.trim(), action.message.trim())
            store.persistState(draft, ArrayList(ids), emptyList(), LinkedHashMap())
            // Reached only when the upload and the store succeed. On a failure, send shows
            // ReplyFailed and the copied files stay for another try.
            multipartFactory.clearFilesDir()
            ReplySent.INSTANCE
        }
    }
}
