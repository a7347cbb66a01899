package app.reply.sync

import app.beacon.IdentifyCustomer
import app.beacon.ReplyStatus
import app.beacon.store.BeaconStore
import app.lambdas.MultipartFactory
import chat.ChatSessionStateHolder
import com.melvinia.beacon.internal.presentation.ui.reply.j_2
import com.melvinia.beacon.internal.presentation.ui.reply.l_2
import drafts.DraftStore
import subscription.ConversationSubscriber

internal class ReplySubmitter(
    val messageStore: BeaconStore,
    val attachmentUploader: AttachmentUploader,
    val draftStore: DraftStore,
    val sessionTracker: MultipartFactory,
    val eventSink: ChatSessionStateHolder,
    val notifier: IdentifyCustomer
) {

    /**
     * Attachments are uploaded before the save so that the saved batch holds the upload results.
     * Any Throwable in any step returns j_2(t) instead of propagating.
     */
    suspend fun sendMessage(conversationId: String, message: String, attachments: List<ExtractedAttachment>): Any {
        return try {
            val uploadedAttachments = attachmentUploader.upload(attachments)

            messageStore.saveBatch(
                conversationId = conversationId,
                body = message,
                attachments = uploadedAttachments
            )

            // This runs only after the save succeeds, so a failed send keeps the conversation in
            // the draft.
            removeConversation(conversationId)
            val identifyResult = notifier.identify()

            // The conversation is subscribed only when identify reports ACTIVE.
            if (identifyResult == ReplyStatus.ACTIVE) {
                (eventSink as ConversationSubscriber).subscribeConversation(conversationId)
            }

            l_2.a
        } catch (t: Throwable) {
            j_2(t)
        }
    }

    suspend fun removeConversation(conversationId: String) {
        sessionTracker.refresh()

        // Load, remove and save: the whole draft is written back.
        val draft = draftStore.load()
        draft.remove(conversationId)
        draftStore.save(draft)
    }
}
