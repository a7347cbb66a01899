package app.downloads

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.BufferedSource
import okio.buffer

/** A response body whose reads report the bytes read so far and the content length to [listener]. */
class ProgressResponseBody(
    val responseBody: ResponseBody,
    val listener: (Long, Long) -> Unit,
) : ResponseBody() {
    private val source: BufferedSource by lazy { ProgressForwardingSource(responseBody.source(), this).buffer() }

    override fun contentType(): MediaType? = responseBody.contentType()

    override fun contentLength(): Long = responseBody.contentLength()

    override fun source(): BufferedSource = source
}
