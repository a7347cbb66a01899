package app.chat4

import chatdata.ChatDatabase2
import com.melvinia.beacon.internal.data.remote.chat.ChatApiClient
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus

class TypingEventHandler(
    private val eventStore: ChatDatabase2,
    private val apiClient: ChatApiClient,
) {
    /**
     * Stores an agent event that is not yet known locally. If the local is-typing
     * entry (AGENT_IS_TYPING_EVENT_ID) exists, the received event replaces it;
     * otherwise the event is saved as a new entry.
     */
    suspend fun handleEvent(eventId: String) {
        // Events already stored are skipped, so repeated notices cause no refetch or duplicate.
        if (isEventAbsent(eventId).not()) return

        val chatEvent = apiClient.getChatEvent(eventId)
        // Events not written by an agent are dropped after the fetch.
        if (chatEvent.isAuthorAnAgent().not()) return

        // The real agent event takes the place of the local is-typing entry.
        if (eventStore.hasEvent("AGENT_IS_TYPING_EVENT_ID")) {
            eventStore.replaceEvent(chatEvent, ChatEventStatus.RECEIVED, oldEventId = "AGENT_IS_TYPING_EVENT_ID")
        } else {
            eventStore.saveEvent(chatEvent, ChatEventStatus.RECEIVED)
        }
    }

    private suspend fun isEventAbsent(eventId: String) = eventStore.hasEvent(eventId).not()
}
