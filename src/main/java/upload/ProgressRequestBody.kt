/*
 * Streams the file into the request sink in reads of up to 8192 bytes, flushing after each one and
 * reporting the running percentage of the file's length through onProgress.
 */
package upload

import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

/** A file's upload body that reports, as it is written, the percentage sent so far. */
class ProgressRequestBody(
    private val file: File,
    private val contentType: String?,
    private val onProgress: (Int) -> Unit,
) : RequestBody() {
    override fun contentType() = contentType?.toMediaTypeOrNull()

    override fun contentLength() = file.length()

    override fun writeTo(sink: BufferedSink) {
        val total = contentLength()
        var sent = 0L
        file.source().use { source ->
            while (true) {
                val read = source.read(sink.buffer, 8192)
                if (read == -1L) break
                sent += read
                sink.flush()
                // Multiplying before dividing keeps small shares from truncating to zero: 4096 of
                // 8192 bytes gives 4096 * 100 / 8192 = 50.
                onProgress(if (total == 0L) 100 else (sent * 100 / total).toInt())
            }
        }
    }
}
