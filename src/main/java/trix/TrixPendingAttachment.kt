package trix

import android.net.Uri
import java.util.UUID

/**
 * Instances with equal uri, name, type and size compare equal even when their uuid differs.
 */
data class TrixPendingAttachment(
    val uri: Uri,
    val fileName: String,
    val mimeType: String,
    val fileSize: Long
) {
    // Random per instance, outside equals and hashCode
    val uuid = UUID.randomUUID().toString()
}
