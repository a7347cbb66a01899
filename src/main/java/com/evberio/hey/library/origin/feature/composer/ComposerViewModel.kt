/*
 * Turns a shared content Uri into a composer attachment. The content is copied to a local file and
 * described by name, mime type, size and a Base64 MD5 checksum. That description is registered
 * through the API as a direct upload, and the file bytes are then sent to the returned upload URL.
 * Cached files are tracked in pendingFiles while requests run, and hasPendingFiles is reposted
 * after each add or remove. Finished uploads come out through uploadResult, and failures go
 * through the base class error channels.
 */
package com.evberio.hey.library.origin.feature.composer

import android.net.Uri
import android.util.Base64
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.evberio.hey.library.origin.api.HeyApi
import com.evberio.hey.library.origin.base.BaseViewModel
import com.evberio.hey.library.origin.feature.parkedemail.ParkedEmailRepository
import com.evberio.hey.library.origin.feature.parkedemail.ParkedEmailDelegate
import com.evberio.hey.library.origin.models.Attachment
import com.evberio.hey.library.origin.models.BlobAttributes
import com.evberio.hey.library.origin.models.ProposedAttachment
import dev.fenlario.turbo.util.TurboFileProvider
import events.BoxResult as ValueEvent
import kotlinx.coroutines.launch
import okhttp3.RequestBody.Companion.asRequestBody
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import app.lambdas.ContextHolder
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

class ComposerViewModel : BaseViewModel() {
    val repository: ComposerRepository by inject()
    val parkedEmailRepository: ParkedEmailRepository by inject()
    val contextHolder: ContextHolder by inject()
    val parkedEmailProvider: ParkedEmailDelegate by inject()
    var uploading = false

    var dismissed = false

    val uploadResult = MutableLiveData<ValueEvent<Attachment>>()
    val hasPendingFiles = MutableLiveData<Boolean>()
    /**
     * Cached copies whose upload requests are still running; hasPendingFiles always mirrors
     * whether this list is non-empty.
     */
    val pendingFiles = arrayListOf<File>()

    /**
     * Creates a composer attachment
     *
     * 1. Create a local copy of the received content, and keep that result
     * 2. Fetch attributes for local file
     * 3. Request a direct upload for it
     * 4. Upload the cached local file and release it when done
     */
    fun createAttachment(uri: Uri) {
        viewModelScope.launch {
            val cachedFile = TurboFileProvider.writeUriToFile(contextHolder.context, uri)
            // Both reads use the same uri, and if either returns null nothing is uploaded and an
            // error is posted instead.
            val attachmentAttributes = TurboFileProvider.uriAttributes(contextHolder.context, uri)

            if (attachmentAttributes != null && cachedFile != null) {
                // Added before any network call, so observers see pending work while the direct
                // upload request is still in flight.
                pendingFiles.add(cachedFile)
                hasPendingFiles.postValue(pendingFiles.isNotEmpty())

                // Size and checksum come from the cached copy, so they describe exactly the bytes
                // that are uploaded later.
                val proposedAttachment = ProposedAttachment(
                    BlobAttributes(
                        fileName = cachedFile.name,
                        contentType = attachmentAttributes.mimeType ?: "application/octet-stream",
                        byteSize = cachedFile.length(),
                        checksum = cachedFile.computeMD5(),
                    )
                )

                // The file upload is chained into the success callback, so it starts only after
                // the server has returned an attachment with its direct upload details.
                createDirectUpload(proposedAttachment, cachedFile) { attachment ->
                    uploadAttachmentFile(attachment, cachedFile)
                }
            } else {
                errorLiveData.value = ValueEvent(RuntimeException("No uri attributes or cached file"))
            }
        }
    }

    private fun createDirectUpload(
        proposedAttachment: ProposedAttachment,
        cachedFile: File,
        onSuccess: (Attachment) -> Unit,
    ) {
        // Both failure callbacks drop the file from pendingFiles, so hasPendingFiles can fall back
        // to false when this was the last pending file.
        apiRequest(
            { repository.api().createDirectUpload(proposedAttachment) },
            onSuccess = { attachment ->
                onSuccess(attachment ?: throw IllegalStateException("Attachment is null"))
            },
            onNetworkFailure = { error ->
                pendingFiles.remove(cachedFile)
                hasPendingFiles.postValue(pendingFiles.isNotEmpty())
                postIoError(error)
            },
            onError = {
                pendingFiles.remove(cachedFile)
                hasPendingFiles.postValue(pendingFiles.isNotEmpty())
                postThrowable(Exception("Error sharing file to composer"))
            },
        )
    }

    private fun uploadAttachmentFile(attachment: Attachment, cachedFile: File) {
        apiRequest(
            {
                val directUpload = attachment.directUpload
                val body = cachedFile.asRequestBody()
                // The body goes to the URL and headers returned by the direct upload, using the
                // API instance registered under this name rather than the repository's api().
                repository.scope.get<HeyApi>(named("unauthenticatedApi"))
                    .uploadAttachmentFile(directUpload.url, directUpload.headers, body)
            },
            onSuccess = {
                pendingFiles.remove(cachedFile)
                hasPendingFiles.postValue(pendingFiles.isNotEmpty())
                uploadResult.postValue(ValueEvent(attachment))
            },
            onNetworkFailure = { error ->
                pendingFiles.remove(cachedFile)
                hasPendingFiles.postValue(pendingFiles.isNotEmpty())
                postIoError(error)
            },
            onError = {
                pendingFiles.remove(cachedFile)
                hasPendingFiles.postValue(pendingFiles.isNotEmpty())
                postThrowable(Exception("Error sharing file to composer"))
            },
        )
    }
}

// Base64-encoded MD5 digest of the file contents
private fun File.computeMD5(): String {
    val digest = MessageDigest.getInstance("MD5")
    FileInputStream(this).use { stream ->
        val buffer = ByteArray(8192)
        // Reads 8192-byte chunks until read returns -1, which ends the sequence; a 20000-byte file
        // is digested as 8192, 8192 and 3616 bytes.
        generateSequence { stream.read(buffer).takeIf { it != -1 } }.forEach { bytesRead ->
            digest.update(buffer, 0, bytesRead)
        }
    }
    // NO_WRAP keeps the checksum on one line with no trailing newline.
    return Base64.encodeToString(digest.digest(), Base64.NO_WRAP)
}
