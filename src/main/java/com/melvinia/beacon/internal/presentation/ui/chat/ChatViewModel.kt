package com.melvinia.beacon.internal.presentation.ui.chat

import android.net.Uri
import androidx.lifecycle.ViewModel
import app.lambdas.MultipartFactory
import com.melvinia.beacon.internal.data.remote.chat.ChatAttachmentApi
import androidx.lifecycle.viewModelScope
import app.chat3.ChatController
import app.chat3.ChatEndRequester
import app.chat3.ChatStarter
import app.chat3.ChatState
import app.chat3.Finished
import app.chat3.Initial
import app.chat3.Started
import chatdata.ChatDatabase2
import chatdata.ChatRemoteSync
import chatsession.ChatAgentJoinedEvent
import chatsession.ChatAwaitingAgentEvent
import chatsession.ChatEndedEvent
import chatsession.ChatSessionController
import com.melvinia.beacon.internal.data.local.db.ChatEventDao
import com.melvinia.beacon.internal.data.realtime.ChatEventSynchronizerService
import com.melvinia.beacon.internal.data.remote.chat.ChatErrorHandler
import com.melvinia.beacon.internal.data.remote.chat.ChatEventApi
import com.melvinia.beacon.internal.presentation.extensions.nameWithExtension
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus
import com.melvinia.beacon.internal.data.remote.chat.ChatEventType
import com.melvinia.beacon.internal.domain.model.FileTooLarge
import com.melvinia.beacon.internal.domain.model.InvalidExtension
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import java.time.Instant

/**
 * The chat screen's state: the agents before a chat, the chat with its agent, or its end, and the
 * chat's messages. It hands the user's messages, the end and the rating to the chat's use cases.
 */
class ChatViewModel(
    val controller: ChatController,
    private val starter: ChatStarter,
    private val session: ChatSessionController,
    private val eventStore: ChatDatabase2,
    private val remoteSync: ChatRemoteSync,
    private val endRequester: ChatEndRequester,
    private val errorHandler: ChatErrorHandler,
    private val synchronizer: ChatEventSynchronizerService,
    private val files: MultipartFactory,
) : ViewModel() {
    val state = MutableStateFlow<ChatState?>(null)

    val messages: Flow<List<ChatEventDao.EventFull>> = eventStore.chatEventDao.eventsWithAuthors

    /** The messages of picked files that are refused (too large, or of a refused type), for the screen to show. */
    val refusals = MutableSharedFlow<String>(extraBufferCapacity = 1)

    init {
        viewModelScope.launch { state.value = controller.resumeChat() }
        viewModelScope.launch {
            session.events.collect { event ->
                when (event) {
                    is ChatAgentJoinedEvent -> state.value = controller.startChat(remoteSync.getUser())
                    is ChatAwaitingAgentEvent -> if (state.value is Started) state.value = controller.loadAgents()
                    is ChatEndedEvent -> {
                        synchronizer.stop()
                        state.value = Finished(event.reason)
                    }
                    else -> Unit
                }
            }
        }
    }

    /** Sends [text]: into the chat in progress, or as the first message of a new chat. */
    fun send(text: String) = viewModelScope.launch {
        if (session.isActive()) {
            val customer = remoteSync.getCurrentUser()
            deliver(ChatEventApi(chatId = session.storage.currentChatId(), type = ChatEventType.message, body = text,
                author = customer.toApi(),
                createdAt = Instant.now().toString()))
        } else {
            eventStore.saveEvent(ChatEventApi(type = ChatEventType.message, body = text, createdAt = Instant.now().toString()),
                ChatEventStatus.WAITING_CHAT_CREATION)
            try {
                starter.startChat()
                state.value = if (session.isActive()) controller.startChat(null) else Finished(session.storage.endReason)
            } catch (error: Throwable) {
                errorHandler.handleChatCreationError(error) { Timber.e(it, "The chat could not be started") }
            }
        }
    }

    /** Sends the stored message [eventId] again, after its send failed. */
    fun retry(eventId: String) = viewModelScope.launch {
        val stored = eventStore.chatEventDao.get(eventId) ?: return@launch
        val author = stored.authorId?.let { eventStore.chatEventDao.user(it) }
        val attachments = stored.url?.let { listOf(ChatAttachmentApi(stored.name.orEmpty(), it, Uri.parse(it))) }.orEmpty()
        val message = ChatEventApi(stored.id, stored.chatId, stored.type, stored.body,
            author?.toApi(), stored.createdAt, attachments)
        if (stored.type == ChatEventType.attachment) deliverAttachment(message) else deliver(message)
    }

    /** Sends the file at [uri], which the user picked, into the chat in progress. */
    fun sendAttachment(uri: Uri) = viewModelScope.launch {
        if (!session.isActive()) return@launch
        try {
            val upload = files.validateAndPrepare(uri)
            val local = Uri.parse(upload.path)
            val name = upload.file.nameWithExtension()
            val customer = remoteSync.getCurrentUser()
            deliverAttachment(ChatEventApi(chatId = session.storage.currentChatId(), type = ChatEventType.attachment,
                author = customer.toApi(),
                createdAt = Instant.now().toString(), attachments = listOf(ChatAttachmentApi(name, upload.path, local))))
        } catch (error: Exception) {
            if (error is FileTooLarge || error is InvalidExtension) refusals.emit(error.message.orEmpty()) else errorHandler.handleError(error)
        }
    }

    /** Uploads the file of [event]; the server's event, with the file's address there, takes its place. */
    private suspend fun deliverAttachment(event: ChatEventApi) {
        eventStore.saveEvent(event, ChatEventStatus.SENDING)
        runCatching { eventStore.eventApi.addAttachment(event.chatId.orEmpty(), event.attachments.single()) }
            .onSuccess { eventStore.replaceEvent(it, ChatEventStatus.SENT, event.id) }
            .onFailure {
                eventStore.saveEvent(event, ChatEventStatus.FAILED)
                errorHandler.handleError(it)
            }
    }

    /** Sends [message] into the chat in progress; it is marked failed when the server does not take it. */
    private suspend fun deliver(message: ChatEventApi) {
        eventStore.saveEvent(message, ChatEventStatus.SENDING)
        runCatching { eventStore.sendEvent(message) }.onFailure {
            eventStore.saveEvent(message, ChatEventStatus.FAILED)
            errorHandler.handleError(it)
        }
    }

    /** Whether the ended chat's rating has been shown, so that the screen asks for it once. */
    var ratingShown = false
        private set

    fun showRating() {
        ratingShown = true
    }

    /** Ends the chat here and on the server. */
    fun endChat() = viewModelScope.launch {
        endRequester.endChatRemotely()
        session.endChat(session.storage.endReason)
    }
}
