/*
 * Data class pairing a conversation id with one attachment; equality compares both fields.
 */
package app.actions

import com.melvinia.beacon.internal.domain.model.BeaconAttachment
import injection.LogFactory

data class DownloadThreadAttachment(
    val conversationId: String,
    val attachment: BeaconAttachment
) : LogFactory()
