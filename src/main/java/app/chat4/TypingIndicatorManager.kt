/*
 * Keeps a local-only typing placeholder event under the fixed id AGENT_IS_TYPING_EVENT_ID.
 * setTyping(true) saves it and restarts a timer job that deletes it after 2200 ms.
 * setTyping(false) cancels the timer and deletes the event at once. The shared typingJob field
 * lets each new signal replace the pending timer.
 */
package app.chat4

import chatdata.ChatDatabase2
import chatdata.ChatEventMapper
import chatdata.ChatRemoteSync
import com.melvinia.beacon.internal.data.remote.chat.ChatEventApi
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus
import com.melvinia.beacon.internal.data.remote.chat.ChatEventType
import app.chat.LoggingExceptionHandler
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TypingIndicatorManager(
    val chatService: ChatDatabase2,
    val userRepository: ChatRemoteSync,
    val apiFactory: ChatEventMapper,
) {
    /**
     * Starts as a plain Job so that the first cancel() has a job to act on.
     */
    private var typingJob: Job = Job()

    val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + LoggingExceptionHandler(CoroutineExceptionHandler, 5))

    suspend fun setTyping(isTyping: Boolean) {
        if (isTyping) {
            sendTypingEvent()
        } else {
            typingJob.cancel()
            chatService.chatEventDao.deleteEvent("AGENT_IS_TYPING_EVENT_ID")
        }
    }

    private suspend fun sendTypingEvent() {
        // Without a user or a mappable author, nothing is saved or scheduled.
        val user = userRepository.getUser() ?: return
        val api = apiFactory.toUserApi(user, true) ?: return
        val event = ChatEventApi(
            id = "AGENT_IS_TYPING_EVENT_ID",
            type = ChatEventType.isTypingMessage,
            createdAt = "",
            author = api,
        )

        chatService.saveEvent(event, ChatEventStatus.LOCAL_ONLY)

        // Cancelling first means repeated signals keep the placeholder until 2200 ms after the
        // latest one.
        typingJob.cancel()

        // The local typing placeholder is removed again after a short delay.
        typingJob =
            scope.launch {
                delay(2200L)
                chatService.chatEventDao.deleteEvent("AGENT_IS_TYPING_EVENT_ID")
            }
    }
}
