package attachmentpicker

import android.net.Uri

/**
 * Handles the result of a picker launcher in the AttachmentPicker.
 *
 * Multi-item pickers produce a [List] of [Uri]s, single-item pickers a nullable [Uri].
 * Picked URIs go to [onUrisPicked], an empty or missing result to [onNoUris], and
 * [onFinished] runs afterwards in every case.
 */
class PickResultHandler<in UriPayload : Any?>(
    private val onUrisPicked: (List<Uri>) -> Unit,
    private val onNoUris: () -> Unit,
    private val onFinished: () -> Unit,
) : (@UnsafeVariance UriPayload) -> Unit {

    override fun invoke(payload: UriPayload) {
        // From a list, only the Uri elements are kept, so a list holding no Uri is treated the
        // same as an empty result.
        val uris: List<Uri> = when (payload) {
            is List<*> -> payload.filterIsInstance<Uri>()
            is Uri -> listOf(payload)
            null -> emptyList()
            else -> emptyList() // unknown payload type — treat as no URIs picked
        }
        if (uris.isNotEmpty()) {
            onUrisPicked(uris)
        } else {
            onNoUris()
        }
        // Runs after either branch, including when nothing was picked.
        onFinished()
    }
}
