package app.chat3

import app.lambdas.ChatResources
import chatdata.ChatRemoteSync
import chatsession.ChatAgentJoinedEvent
import chatsession.ChatSessionController
import chatsession.ChatState
import com.melvinia.beacon.internal.data.remote.chat.UserApi
import com.melvinia.beacon.internal.presentation.extensions.formatName
import com.melvinia.beacon.ui.R

/**
 * Handles a new agent joining the chat.
 *
 * Flow:
 * 1. Sync agent info via [ChatRemoteSync.syncAgent]
 * 2. Build the "Connected to [name]" system message
 * 3. Send it via [ChatMessageSender]
 * 4. Update chat state to [ChatState.STARTED]
 * 5. Emit [ChatAgentJoinedEvent]
 */
class ChatAgentAnnouncer(
    private val sessionController: ChatSessionController,
    private val remoteSource: ChatRemoteSync,
    private val resources: ChatResources,
    private val messageSender: SystemMessageSender
) {

    suspend fun announceAgent(agent: UserApi) {
        remoteSource.syncAgent(agent)

        // A missing display name falls back to a localized placeholder, so the message always
        // contains a name.
        val agentName = agent.displayName ?: resources.context.getString(R.string.hs_beacon_chat_agent_name_if_missing)

        val chatName = formatName(resources.config.chatConnected, agentName)
        // The configured template and a built-in English template are formatted with the same
        // name. The resource string decides how the two are used.
        val message = resources.getFormattedString(
            R.string.hs_beacon_chat_connected,
            chatName,
            formatName("Connected to {{ name }}", agentName)
        )

        // The message is sent before the state becomes STARTED and before the event fires, so
        // listeners see the message first.
        messageSender.sendSystemMessage(message)
        sessionController.storage.setState(ChatState.STARTED)
        sessionController.events.emit(ChatAgentJoinedEvent(agent))
    }
}
