/*
 * Builds a reply notification from the push payload map and shows it, returning true on success; a
 * RuntimeException from parsing or showing is logged and yields false.
 */
package app.chat

import com.melvinia.beacon.internal.domain.model.BeaconConversationReplyNotification
import timber.log.Timber

internal class ConversationReplyHandler(
    private val notifier: ConversationReplyNotifier
) : MapPredicate {

    override fun test(data: Map<String, String>): Boolean {
        return try {
            val notification = BeaconConversationReplyNotification.from(data)
            notifier.show(notification)
            true
        } catch (e: RuntimeException) {
            Timber.e("Cannot process push payload. ${e.message}")
            false
        }
    }
}
