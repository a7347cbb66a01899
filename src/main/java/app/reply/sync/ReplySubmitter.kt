package app.reply.sync

import app.beacon.IdentifyCustomer
import app.beacon.ReplyStatus
import app.beacon.store.BeaconStore
import app.lambdas.MultipartFactory
import app.chat.ChatSessionStateHolder
import app.actions.ReplyFailed
import app.actions.ReplySent
import drafts.DraftStore
import timber.log.Timber
import upload.FileUpload

internal class ReplySubmitter(
    val messageStore: BeaconStore,
    val attachmentUploader: AttachmentUploader,
    val draftStore: DraftStore,
    val sessionTracker: MultipartFactory,
    val eventSink: ChatSessionStateHolder?,
    val notifier: IdentifyCustomer
) {

    /**
     * Attachments are uploaded before the save so that the saved batch holds the upload results.
     * Any Throwable in any step returns ReplyFailed instead of propagating.
     */
    suspend fun sendMessage(conversationId: String, message: String, attachments: List<FileUpload>): Any {
        return try {
            val uploadedAttachments = attachmentUploader.upload(attachments)

            messageStore.saveBatch(conversationId, message, uploadedAttachments)

            // This runs only after the save succeeds, so a failed send keeps the conversation in
            // the draft.
            removeConversation(conversationId)
            val identifyResult = notifier.identify()

            // The conversation is subscribed, where push is joined, only for an identified customer.
            if (identifyResult == ReplyStatus.AlreadyIdentified) {
                eventSink?.subscribeConversation(conversationId)
            }

            ReplySent.INSTANCE
        } catch (t: Throwable) {
            Timber.e(t, "Sending the reply failed")
            ReplyFailed.INSTANCE
        }
    }

    suspend fun removeConversation(conversationId: String) {
        sessionTracker.clearFilesDir()

        // Load, remove and save: the whole draft is written back.
        val draft = draftStore.load()
        draft.remove(conversationId)
        draftStore.save(draft)
    }
}
