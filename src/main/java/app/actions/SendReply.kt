/*
 * Data class of conversation id, message text and uploads; equality compares all three.
 */
package app.actions

import injection.LogFactory
import upload.FileUpload

data class SendReply(
    val conversationId: String,
    val message: String,
    val attachments: List<FileUpload>
) : LogFactory()
