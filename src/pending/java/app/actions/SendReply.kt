package app.actions

import androidx.constraintlayout.compose.a_2
import com.melvinia.beacon.internal.domain.model.BeaconAttachment

/**
 * Equality also compares the attachments list element by element, in order.
 */
data class SendReply(
    val conversationId: String,
    val message: String,
    val attachments: List<BeaconAttachment>
) : a_2()
