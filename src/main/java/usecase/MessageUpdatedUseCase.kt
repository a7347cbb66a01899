package usecase

import chatdata.ChatDatabase2
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus

/** Fetches a changed message of the chat again and stores it in place of the old one. */
class MessageUpdatedUseCase(private val eventStore: ChatDatabase2) {
    suspend fun updateMessage(eventId: String) {
        eventStore.saveEvent(eventStore.eventApi.getChatEvent(eventId), ChatEventStatus.RECEIVED)
    }
}
