package chatavailability

import com.melvinia.beacon.internal.data.remote.chat.ChatApiClient

/** Whether an agent of the support team is available to chat. */
class ChatAvailabilityChecker(private val apiClient: ChatApiClient) {
    suspend fun isAvailable(): Boolean = apiClient.getAvailableAgents().isNotEmpty()
}
