/*
 * Fetches every chat event from the remote event API, keeps only non-anonymous messages whose
 * author differs from the current user, and saves each one with RECEIVED status. The filter keeps
 * an event with no author unless the current user's id is also null. Any failure while fetching or
 * saving stops the loop and goes to handleError.
 */
package app.chat3

import chatdata.ChatDatabase2
import chatdata.ChatRemoteSync
import com.melvinia.beacon.internal.data.remote.chat.ChatApiThrowable
import com.melvinia.beacon.internal.data.remote.chat.ChatErrorHandler
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus
import com.melvinia.beacon.internal.data.remote.chat.ChatEventType

class ChatEventProcessor(
    val messageStore: ChatRemoteSync,
    val chatService: ChatDatabase2,
    val errorHandler: ChatErrorHandler
) {

    suspend fun processEvents() {
        try {
            val events = chatService.eventApi.getAllChatEvents()
            val currentUser = messageStore.getCurrentUser()

            // only messages written by someone other than the current user
            events.filter { event ->
                event.type == ChatEventType.message &&
                        !event.isAuthorAnonymous &&
                        event.author?.id != currentUser.id
            }.forEach { event ->
                chatService.saveEvent(event, ChatEventStatus.RECEIVED)
            }
        } catch (error: Throwable) {
            handleError(error)
        }
    }

    private suspend fun handleError(error: Throwable) {
        // A ChatApiThrowable is rethrown to the caller of processEvents. Any other throwable goes
        // to errorHandler, and processEvents then returns normally unless that handler throws.
        when (error) {
            is ChatApiThrowable -> throw error
            else -> errorHandler.handleError(error)
        }
    }
}
