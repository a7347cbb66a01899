package com.evberio.hey.library.origin.feature.composer

import app.di4.GlideImageSource
import com.evberio.hey.library.origin.models.BlobAttributes
import com.evberio.hey.library.origin.models.ProposedAttachment
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.trix.model.TrixAttachment
import com.evberio.shared.library.trix.presentation.Attributes
import dev.fenlario.turbo.util.TurboFileProvider
import java.io.File
import com.evberio.shared.library.logging.infrastructure.ThrowableMessage
import java.io.FileInputStream
import java.security.MessageDigest
import java.util.Base64
import kotlin.coroutines.cancellation.CancellationException
import trix.TrixPendingAttachment
import upload.ProgressRequestBody

/**
 * Uploads attachments picked in the composer through the direct upload workflow:
 * 1. Resolve the URI's attributes (MIME type) via [TurboFileProvider]
 * 2. Copy the URI's content to a cached file
 * 3. Request a direct upload URL from the HEY API
 * 4. Upload the cached file to the direct upload URL with [ProgressRequestBody]
 * 5. Return a [TrixAttachment] with the uploaded attachment's metadata
 */
class HeyEmailAttachmentUploader(
    private val attachmentApi: UnauthenticatedAttachmentApi,
    private val context: GlideImageSource,
) {

    /**
     * Uploads a pending attachment through the full direct upload workflow.
     * Wraps the entire operation in try/catch — on failure calls [onUploadFailed].
     * The cached temporary file is always cleaned up in `finally`.
     */
    suspend fun uploadAttachment(
        attachment: TrixPendingAttachment,
        onStart: () -> Unit,
        onAttributes: (Attributes) -> Unit,
        onProgress: (Int) -> Unit,
        onUploadSuccess: (TrixAttachment) -> Unit,
        onUploadFailed: (TrixPendingAttachment) -> Unit,
    ) {
        // Declared outside try so finally can reach it. It stays null until the copy succeeds, so
        // earlier failures leave nothing to delete.
        var cachedFile: File? = null
        try {
            onStart.invoke()

            val attributes = TurboFileProvider.uriAttributes(context.context, attachment.uri)
                ?: run {
                    val logger = ClogLogger.logger
                    if (logger.isLogcatEnabled) {
                        logger.logLocally(
                            ClogLevel.E,
                            javaClass.simpleName,
                            "Failed to resolve URI attributes for: ${attachment.uri}",
                            null,
                        )
                    }
                    onUploadFailed.invoke(attachment)
                    // This non-local return leaves uploadAttachment, and finally still runs with
                    // cachedFile still null.
                    return
                }

            cachedFile = TurboFileProvider.writeUriToFile(context.context, attachment.uri)
                ?: run {
                    val logger = ClogLogger.logger
                    if (logger.isLogcatEnabled) {
                        logger.logLocally(
                            ClogLevel.E,
                            javaClass.simpleName,
                            "Failed to write URI to cached file: ${attachment.uri}",
                            null,
                        )
                    }
                    onUploadFailed.invoke(attachment)
                    // The return happens before the assignment, so cachedFile is still null and
                    // finally deletes nothing.
                    return
                }
            // A local val is taken because cachedFile is a var and cannot be smart-cast to a
            // non-null File.
            val file = cachedFile

            // Step 1: Build blob attributes and request a direct upload URL
            val blobAttributes = BlobAttributes(
                fileName = file.name,
                contentType = attributes.mimeType ?: attachment.mimeType,
                byteSize = file.length(),
                checksum = file.md5Checksum(),
            )
            // Presentation is "gallery" only for an "image/" MIME type on the picked attachment,
            // otherwise null. The success payload checks the server's contentType instead.
            onAttributes.invoke(
                Attributes(
                    filesize = file.length().toInt(),
                    presentation = "gallery".takeIf { attachment.mimeType.startsWith("image/") },
                ),
            )
            val uploadData = attachmentApi.api().createDirectUpload(
                ProposedAttachment(blobAttributes = blobAttributes),
            )

            // Step 2: Upload the file to the direct upload URL
            val directUpload = uploadData.directUpload
            // The same cached file is sent that was measured and passed to the checksum above.
            // onProgress is called from this body as it is written.
            val body = ProgressRequestBody(file, attributes.mimeType ?: attachment.mimeType, onProgress)
            attachmentApi.uploadAttachmentFile(
                url = directUpload.url,
                headers = directUpload.headers,
                body = body,
            )

            // Step 3: Signal success with the uploaded attachment details
            onUploadSuccess.invoke(
                TrixAttachment(
                    sgid = uploadData.attachableSgid,
                    fileName = uploadData.fileName,
                    fileSize = uploadData.byteSize,
                    contentType = uploadData.contentType,
                    signedId = uploadData.signedId,
                    dataKey = uploadData.key,
                    presentation = "gallery".takeIf { uploadData.contentType.startsWith("image/") },
                ),
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other exception in the workflow ends here, including one thrown by onStart,
            // onAttributes or onUploadSuccess. So onUploadFailed can follow a success callback.
            val logger = ClogLogger.logger
            if (logger.isLogcatEnabled) {
                val message = ThrowableMessage("Failed to upload attachment: $attachment", e)
                logger.logLocally(ClogLevel.E, javaClass.simpleName, message.text, message.throwable)
            }
            onUploadFailed.invoke(attachment)
        } finally {
            // This try is nested so that a delete failure is only logged and does not replace the
            // outcome already reported.
            try {
                cachedFile?.delete()
            } catch (e: Exception) {
                val logger = ClogLogger.logger
                if (logger.isLogcatEnabled) {
                    val message = ThrowableMessage("Failed to delete cached file: $cachedFile", e)
                    logger.logLocally(ClogLevel.E, javaClass.simpleName, message.text, message.throwable)
                }
            }
        }
    }
}

// The checksum that the direct upload names: the file's MD5 digest, Base64-encoded
private fun File.md5Checksum(): String {
    val digest = MessageDigest.getInstance("MD5")
    FileInputStream(this).use { stream -> digest.update(stream.readBytes()) }
    return Base64.getEncoder().encodeToString(digest.digest())
}
