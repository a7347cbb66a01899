/*
 * Prepares attachments for upload and saves downloaded bodies to disk, using AttachmentCopier for
 * files and URIs and ChatResources for messages. validateAndPrepare checks a picked URI for size,
 * extension and location, then copies it and returns a FileUpload. Every failure it raises is one
 * of four error types, carrying text from the labels config or a string resource. createPart
 * builds an OkHttp multipart form part from a URI. saveToCache streams a ResponseBody into a
 * temporary file under the cache directory. clearFilesDir runs ClearBeaconDirLambda on the files
 * directory on the IO dispatcher.
 */
package app.lambdas

import android.content.res.Resources
import android.net.Uri
import com.melvinia.beacon.internal.domain.model.FileTooLarge
import com.melvinia.beacon.internal.domain.model.InvalidExtension
import com.melvinia.beacon.internal.domain.model.InvalidFileLocation
import com.melvinia.beacon.internal.domain.model.NetworkException
import com.melvinia.beacon.internal.presentation.extensions.extension
import com.melvinia.beacon.internal.presentation.extensions.isValidExtension
import com.melvinia.beacon.internal.presentation.extensions.nameWithExtension
import com.melvinia.beacon.ui.R
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okio.buffer
import okio.sink
import upload.FileUpload

class MultipartFactory(
    val appContext: AttachmentCopier,
    val messages: ChatResources
) {
    companion object {
        /**
         * Decimal megabytes: a 10_000_000-byte file passes, and 10_000_001 bytes is too large.
         */
        const val MAX_FILE_SIZE_BYTES = 10_000_000L //10MB limit
    }

    @Throws(IOException::class)
    fun saveToCache(filename: String, source: ResponseBody): File {
        val outputDir = File(appContext.getAppContext().cacheDir, "beacon/")
        if (!outputDir.exists()) {
            // mkdir creates only the last level; this relies on cacheDir already existing.
            outputDir.mkdir()
        }

        val parts =
            if (filename.contains(".")) {
                // Splits at the last dot, so "log.tar.gz" gives prefix "log.tar" and suffix ".gz".
                listOf(filename.substringBeforeLast("."), filename.substringAfterLast("."))
            } else {
                listOf(filename, "")
            }

        // File.createTempFile rejects prefixes shorter than three characters, so "ab.txt" becomes
        // prefix "ab_" and suffix ".txt".
        val tempFile = File.createTempFile(
            parts[0].padEnd(3, '_'),
            ".${parts[1]}",
            outputDir
        )

        val bodySource = source.source()
        val sink = tempFile.sink().buffer()
        try {
            do {
                // Each pass moves up to 8192 bytes into the sink's buffer, and emit writes them to
                // the file; read returns -1 at the end of the body, which ends the loop.
                val read: Long = bodySource.read(sink.buffer, 8192)
                sink.emit()
            } while (read > -1L)
            sink.flush()
        } finally {
            // The finally block closes both file and body even when a read or write fails, and the
            // IOException still reaches the caller.
            sink.close()
            bodySource.close()
        }

        return tempFile
    }

    suspend fun validateAndPrepare(uri: Uri): FileUpload {
        val file = appContext.getDocumentFile(uri)
        val resources: Resources = messages.context.resources
        try {
            // The checks run in order: size, extension, location. The catch below lets the size
            // and extension errors through and turns any other failure into a NetworkException
            // with the generic message.
            when {
                // Size is checked first, so an oversized file with a bad extension reports
                // FileTooLarge.
                file.length() > MAX_FILE_SIZE_BYTES -> {
                    val message = messages.resolveString(
                        R.string.hs_beacon_message_error_attachment_too_large,
                        messages.labelsConfig["attachmentSizeErrorText"],
                        "Attachments may be no larger than 10MB"
                    )
                    throw FileTooLarge(message, file)
                }
                !(file.isValidExtension()) -> {
                    throw InvalidExtension(
                        resources.getString(
                            R.string.hs_beacon_message_error_invalid_attachment_extension,
                            file.extension()
                        ),
                        file
                    )
                }
                file.uri.toString().startsWith(
                    buildString {
                        appContext.getAppContext().filesDir.parentFile?.parent?.let {
                            append("file://")
                            append(it)
                        }
                    }
                ) -> {
                    val message = resources.getString(R.string.hs_beacon_chat_attachment_upload_error)
                    throw InvalidFileLocation(message, file)
                }
            }
        } catch (e: Exception) {
            if (e is FileTooLarge || e is InvalidExtension) throw e
            val message = messages.resolveString(
                R.string.hs_beacon_sorry_attachment_failed,
                messages.labelsConfig["attachmentErrorText"],
                "There was a problem uploading your attachment. Please try again in a moment."
            )
            throw NetworkException(message)
        }

        // Copying runs only after all checks pass; only RuntimeException is turned into
        // NetworkException, and other throwables pass through unchanged.
        return try {
            val path = appContext.copyUriToFile(uri).toString()
            FileUpload(path = path, file = file)
        } catch (e: RuntimeException) {
            val message = messages.resolveString(
                R.string.hs_beacon_sorry_attachment_failed,
                messages.labelsConfig["attachmentErrorText"],
                "There was a problem uploading your attachment. Please try again in a moment."
            )
            throw NetworkException(message)
        }
    }

    suspend fun clearFilesDir() {
        val filesDir = appContext.getAppContext().filesDir
        // Moves the directory work off the caller's thread; the call suspends until
        // ClearBeaconDirLambda.run returns.
        withContext(Dispatchers.IO) { ClearBeaconDirLambda(filesDir).run() }
    }

    /**
     * Creates a [MultipartBody.Part] form part for the file at [uri]. When [name]
     * is null, the file's name with its extension is used.
     *
     * @throws FileNotFoundException
     */
    @Throws(FileNotFoundException::class)
    fun createPart(uri: Uri, name: String?, partName: String): MultipartBody.Part {
        val file = appContext.getDocumentFile(uri)
        val fileName = name ?: file.nameWithExtension()

        val uriPath = uri.path
        // The readability check is made on the document file, while the request body reads the raw
        // uri.path as a local file path.
        val part = if (uriPath != null && file.canRead()) {
            val body = RequestBody.create(
                file.type.toMediaType(),
                File(uriPath)
            )
            MultipartBody.Part.createFormData(partName, fileName, body)
        } else {
            throw FileNotFoundException("Could not read attachment $fileName")
        }

        return part
    }
}
