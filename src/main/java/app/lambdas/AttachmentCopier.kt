/*
 * Copies the content behind a URI into a new file under the app's private beacon folder and
 * returns a file URI for the copy. copyUriToFile does its work on Dispatchers.IO: it tries to take
 * persistable read and write access, resolves the URI through getDocumentFile, then copies into a
 * uniquely named temp file. getDocumentFile picks a content-backed Document for content URIs and a
 * FileDocument over the URI path for any other scheme. A failed copy or a nameless document ends
 * in an IOException.
 */
package app.lambdas

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.melvinia.beacon.internal.presentation.extensions.extension
import com.melvinia.beacon.internal.presentation.extensions.isContentScheme

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

import app.documents.Document
import app.documents.FileDocument

class AttachmentCopier(private val context: Context) {

    fun getAppContext(): Context = context


    @Throws(IOException::class)
    suspend fun copyUriToFile(uri: Uri): Uri {
        val copiedUri: Uri? = withContext(Dispatchers.IO) {
            try {
                // Taking the persistable grant is best effort: a SecurityException is only logged
                // and the copy goes ahead either way.
                context.contentResolver.takePersistableUriPermission(
                    uri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            } catch (e: SecurityException) {
                Timber.w(e)
            }
            // This call sits outside the try below, so a FileNotFoundException from it leaves the
            // method unchanged rather than being rewrapped.
            val documentFile = getDocumentFile(uri)
            var uriFile: Uri? = null
            // A null name skips the copy and leaves uriFile null, which the null check after the
            // block turns into an IOException.
            if (documentFile.name() != null) {
                try {
                    val extension = ".${documentFile.extension()}"
                    val outFile = File(context.filesDir, "beacon/")
                    if (!outFile.exists()) {
                        outFile.mkdir()
                    }
                    // createTempFile puts a unique part between "hs_" and the suffix, so a copy
                    // never replaces an earlier one.
                    val file = File.createTempFile("hs_", extension, outFile)
                    documentFile.copyTo(file)
                    uriFile = Uri.fromFile(file)
                } catch (e: Exception) {
                    // Any exception from creating the folder, the file or the copy is rethrown as
                    // an IOException with this fixed message.
                    throw IOException("Exception copying content to file")
                }
            }
            return@withContext uriFile
        }

        return copiedUri ?: throw IOException("Exception copying content to file")
    }

    @Throws(FileNotFoundException::class)
    fun getDocumentFile(documentUri: Uri): Document {
        val path = documentUri.path
        return when {
            documentUri.isContentScheme() -> Document.fromUri(context, documentUri)
            else -> {
                path ?: throw FileNotFoundException("Not found: $documentUri")
                FileDocument(File(path))
            }
        }
    }
}
