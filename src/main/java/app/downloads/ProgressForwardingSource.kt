/*
 * Counts bytes as they pass through to the response body. After each read, it reports the running
 * total and the content length to the owning ProgressResponseBody's listener.
 */
package app.downloads

import okio.Buffer
import okio.ForwardingSource
import okio.Source

class ProgressForwardingSource(
    delegate: Source,
    private val body: ProgressResponseBody
) : ForwardingSource(delegate) {

    private var bytesRead = 0L

    override fun read(sink: Buffer, byteCount: Long): Long {
        val bytesReadInternal = super.read(sink, byteCount)
        // -1 marks end of stream and is not added. For example, reads of 8192, 8192 and then -1
        // report 8192, 16384 and 16384.
        bytesRead += (if (bytesReadInternal != -1L) bytesReadInternal else 0L)
        // contentLength() is -1 when the length is unknown, so the listener must handle that
        // total.
        body.listener.invoke(bytesRead, body.responseBody.contentLength())
        return bytesReadInternal
    }
}
