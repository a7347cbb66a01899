package agents

import com.melvinia.beacon.internal.data.remote.chat.ChatApiClient
import model.AssignedAgent

/** The support team's agents who are available to chat. */
class AgentProvider(private val apiClient: ChatApiClient) {
    suspend fun refreshArticles(): List<AssignedAgent> =
        apiClient.getAvailableAgents().map { AssignedAgent(it.name.orEmpty(), it.initials, it.image) }
}
