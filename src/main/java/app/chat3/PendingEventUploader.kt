package app.chat3

import chatdata.ChatDatabase2
import chatdata.ChatEventMapper
import chatdata.UserRepository
import com.melvinia.beacon.internal.data.local.db.ChatEventDao
import com.melvinia.beacon.internal.data.local.db.UserDB
import timber.log.Timber

/**
 * Uploads locally-stored chat events that were waiting for chat creation.
 *
 * Flow:
 * 1. Load the customer for the chat
 * 2. Update each waiting event's author to the customer ID
 * 3. Map and send each event to the server
 */
class PendingEventUploader(
    private val chatRepository: ChatDatabase2,
    private val userRepository: UserRepository,
    private val apiMapper: ChatEventMapper
) {

    suspend fun uploadForUser(customerId: Long) {
        val user = userRepository.loadUserById(customerId)
        uploadWaitingEvents(user)
    }

    private suspend fun uploadWaitingEvents(user: UserDB) {
        val waitingEvents = chatRepository.loadWaitingEvents()

        // If any step throws, the remaining events are skipped, while earlier events stay
        // reassigned and sent.
        waitingEvents.forEach {
            // Update Local DB: Assign the waiting events to the customer
            chatRepository.updateAuthor(it.id, user.id)

            // Upload so far unsent events
            val chatEvent = ChatEventDao.EventFull(it, user)
            // EventFull pairs the loaded event with the customer.
            val event = apiMapper.toApi(chatEvent)
            chatRepository.sendEvent(event)
        }

        // The count covers every loaded event and is 0 when none were waiting.
        Timber.d("Uploaded ${waitingEvents.size} events now that chat has been created")
    }
}
