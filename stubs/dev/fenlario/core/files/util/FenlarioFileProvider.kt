// Stand-in for the maker's web-navigation library (not used here): a small working replacement
// with only the members that the app calls.
package dev.fenlario.core.files.util

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException

/** Name, type and size of the file behind a content or file URI. */
data class UriAttributes(
    val fileName: String,
    val mimeType: String?,
    val fileSize: Long,
)

/**
 * Shares the library's files (uploads picked in the WebView, camera captures) through a
 * FileProvider. The app's manifest declares the provider with the authority
 * "<package>.fenlario.fileprovider" and its paths (the cache directory "fenlario/").
 */
open class FenlarioFileProvider : FileProvider() {
    companion object {
        @JvmStatic
        fun authority(context: Context): String = "${context.packageName}.fenlario.fileprovider"

        /** The library's directory in the app's cache, or a named directory inside it; created if needed. */
        @JvmStatic
        @JvmOverloads
        fun directory(context: Context, name: String? = null): File =
            FileSupport.directory(context, "fenlario", name)

        @JvmStatic
        fun contentUriForFile(context: Context, file: File): Uri =
            FileProvider.getUriForFile(context, authority(context), file)

        @JvmStatic
        fun uriAttributes(context: Context, uri: Uri): UriAttributes? = FileSupport.uriAttributes(context, uri)
    }
}

/** The file work shared by the library's file providers. */
internal object FileSupport {
    fun directory(context: Context, root: String, name: String?): File {
        val base = File(context.cacheDir, root)
        val dir = if (name.isNullOrBlank()) base else File(base, name)
        dir.mkdirs()
        return dir
    }

    fun uriAttributes(context: Context, uri: Uri): UriAttributes? {
        if (uri.scheme == "file") {
            val file = File(uri.path ?: return null)
            if (!file.exists()) return null
            return UriAttributes(file.name, mimeTypeOf(file.name), file.length())
        }
        val resolver = context.contentResolver
        return try {
            resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null)?.use { cursor ->
                if (!cursor.moveToFirst()) return@use null
                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                val name = if (nameIndex >= 0) cursor.getString(nameIndex) else null
                val size = if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) cursor.getLong(sizeIndex) else -1L
                val fileName = name ?: uri.lastPathSegment ?: return@use null
                UriAttributes(fileName, resolver.getType(uri) ?: mimeTypeOf(fileName), size)
            }
        } catch (e: RuntimeException) {
            null
        }
    }

    /** Copies the URI's content into a file (the given name, or the URI's) in the directory; null when it cannot be read. */
    fun writeUriToFile(context: Context, uri: Uri, directory: File, fileName: String? = null): File? {
        val name = fileName ?: uriAttributes(context, uri)?.fileName ?: return null
        val target = File(directory.apply { mkdirs() }, File(name).name)
        return try {
            val input = if (uri.scheme == "file") File(uri.path!!).inputStream() else context.contentResolver.openInputStream(uri)
            input?.use { source -> target.outputStream().use { source.copyTo(it) } } ?: return null
            target
        } catch (e: IOException) {
            null
        } catch (e: SecurityException) {
            null
        }
    }

    private fun mimeTypeOf(fileName: String): String? =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileName.substringAfterLast('.', "").lowercase())
}
