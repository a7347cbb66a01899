/*
 * Drives a chat session through its lifecycle and turns each step into a ChatState. resumeChat is
 * the entry point that branches: it wipes an inactive session through resetChat, while an active
 * one fetches its envelope remotely and then either ends as stale or continues into startChat.
 * Both startChat and resetChat fall back to loadAgents, which wraps the refreshed agent list in
 * Initial. Session state lives in stateStore, and its storage is written before its events are
 * emitted.
 */
package app.chat3

import com.melvinia.beacon.internal.data.local.db.ChatEnvelopeDB
import com.melvinia.beacon.internal.data.local.db.UserDB
import com.melvinia.beacon.internal.data.realtime.ChatEventSynchronizerService
import com.melvinia.beacon.internal.data.remote.chat.ChatErrorHandler
import agents.AgentProvider
import chatsession.ChatEndReason
import chatsession.ChatSessionController
import chatsession.StaleActivityEvent
import chatsession.StateChangeEvent
import appconfig.AppConfigHolder
import fetch.FetchMode
import chatdata.ChatDatabase2
import chatdata.ChatEventMapper
import chatdata.ChatRemoteSync

class ChatController(
    val config: AppConfigHolder,
    val stateStore: ChatSessionController,
    val repository: ChatRemoteSync,
    val database: ChatDatabase2,
    val synchronizer: ChatEventSynchronizerService,
    eventMapper: ChatEventMapper,
    val agentAssigner: ChatAgentAnnouncer,
    val errorHandler: ChatErrorHandler,
    val agentProvider: AgentProvider,
) {
    private val chatDispatcher: ChatEventMapper = eventMapper

    suspend fun startChat(seedMessage: UserDB?): ChatState {
        val cachedUser = repository.getUser()
        // The synchronizer is started before it is known whether a user is stored.
        synchronizer.start()
        if (cachedUser == null) {
            return loadAgents()
        }
        // Only a null seedMessage leads to announcing the mapped seed event. resumeChat passes its
        // stored user here, so a resumed chat with a user skips the announcement.
        if (seedMessage == null) {
            val seed = chatDispatcher.toUserApi(cachedUser, seedEventAlreadySent = false)
            seed?.let { agentAssigner.announceAgent(it) }
        }
        val allowAttachments = config.currentConfig().allowAttachments
        return Started(
            attachmentsEnabled = allowAttachments,
            assignedAgent = chatDispatcher.assignedAgent(cachedUser),
        )
    }

    suspend fun loadAgents(): ChatState {
        val agents = agentProvider.refreshArticles()
        return Initial(agents)
    }

    suspend fun resetChat(): ChatState {
        database.chatEventDao.deleteAllRows()
        // Storage is updated before StateChangeEvent is emitted, so listeners that read it see
        // IDLE and NOT_FINISHED.
        stateStore.storage.setState(chatsession.ChatState.IDLE)
        stateStore.storage.endReason = ChatEndReason.NOT_FINISHED
        stateStore.events.emit(StateChangeEvent)
        return loadAgents()
    }

    suspend fun resumeChat(): ChatState {
        // An inactive session is never fetched remotely; it is reset and returns Initial.
        if (!stateStore.isActive()) {
            return resetChat()
        }
        val cachedUser = repository.getUser()
        val envelope = fetchEnvelope()
        // A null envelope also covers a failed fetch, so fetch errors end the chat as stale too.
        return if (envelope == null || envelope.isEnded) {
            stateStore.storage.setState(chatsession.ChatState.IDLE)
            stateStore.events.emit(StaleActivityEvent)
            Finished(ChatEndReason.STALE_USER_ACTIVITY)
        } else {
            startChat(cachedUser)
        }
    }

    suspend fun fetchEnvelope(): ChatEnvelopeDB? {
        return try {
            repository.getChatEnvelope(FetchMode.REMOTE_ONLY)
        } catch (error: Throwable) {
            // Failures go to the error handler and yield no envelope.
            errorHandler.handleError(error)
            null
        }
    }
}
