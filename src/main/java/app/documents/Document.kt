/*
 * Wraps a picked file behind one reading interface. Each subclass supplies the name, length,
 * readability and a stream, and the base class builds its MIME type and copy from them. Content
 * URIs are answered by querying the content resolver.
 */
package app.documents

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.File
import java.io.InputStream

/**
 * A file the user picked: a content provider's document or a plain file.
 */
abstract class Document(val uri: Uri) {
    abstract fun name(): String?
    abstract fun length(): Long
    abstract fun canRead(): Boolean
    abstract fun open(): InputStream

    /**
     * Taken from the extension after the last dot, lower-cased, so "Report.PDF" looks up "pdf".
     * With no name, no dot or an unknown extension it falls back to application/octet-stream.
     */
    val type: String
        get() = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
            name()?.substringAfterLast('.', "")?.lowercase().orEmpty()
        ) ?: "application/octet-stream"

    /**
     * Both streams are closed even when copying fails, and the target's old contents are
     * overwritten.
     */
    fun copyTo(target: File) {
        open().use { input -> target.outputStream().use { input.copyTo(it) } }
    }

    companion object {
        /**
         * Every URI becomes a ContentDocument here, file URIs included.
         */
        fun fromUri(context: Context, uri: Uri): Document = ContentDocument(context, uri)
    }
}

class FileDocument(private val file: File) : Document(Uri.fromFile(file)) {
    override fun name(): String? = file.name
    override fun length(): Long = file.length()
    override fun canRead(): Boolean = file.canRead()
    override fun open(): InputStream = file.inputStream()
}

class ContentDocument(private val context: Context, uri: Uri) : Document(uri) {
    private fun <T> query(column: String, read: (android.database.Cursor, Int) -> T): T? =
        context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use { cursor ->
            val index = cursor.getColumnIndex(column)
            // Null when the column is missing (index -1), there is no row, or the value is null;
            // only the first row is read.
            if (index >= 0 && cursor.moveToFirst() && !cursor.isNull(index)) read(cursor, index) else null
        }

    override fun name(): String? = query(OpenableColumns.DISPLAY_NAME) { c, i -> c.getString(i) }
    /**
     * An unknown size reads as 0.
     */
    override fun length(): Long = query(OpenableColumns.SIZE) { c, i -> c.getLong(i) } ?: 0L
    /**
     * Readable means a stream opens; it is closed at once, and any exception counts as not
     * readable.
     */
    override fun canRead(): Boolean = runCatching { open().close() }.isSuccess
    override fun open(): InputStream = context.contentResolver.openInputStream(uri)
        ?: throw java.io.FileNotFoundException("Cannot open $uri")
}
