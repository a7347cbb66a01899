package app.chat3

import chatitems.ChatEventItem
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus
import loading.ChatLoadResult

/**
 * Computes the chat load state from loaded chat events.
 *
 * - [ChatLoadState.FULL]: at least 20 received or sent events that are not pending
 * - [ChatLoadState.PARTIAL]: fewer such events
 */
object ChatEventLimits {

    fun resolveLoadState(chatEvents: List<Any>): ChatLoadResult {
        // Entries that are not ChatEventItem never count.
        val events = chatEvents.filterIsInstance<ChatEventItem>()

        val confirmedEventsCount = events
            .filter { it.status == ChatEventStatus.RECEIVED || it.status == ChatEventStatus.SENT }
            .filter { it.isPending == false }
            .count()

        return when {
            // For example, 19 sent or received events plus 5 pending ones give 19 confirmed, which
            // is PARTIAL.
            confirmedEventsCount >= 20 -> {
                ChatLoadState.FULL
            }
            else -> {
                ChatLoadState.PARTIAL
            }
        }
    }
}
