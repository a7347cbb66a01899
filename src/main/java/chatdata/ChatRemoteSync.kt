/*
 * Creates or fetches the support chat's envelope through the API client, saves the envelope's user
 * into the DAO and keeps the user, agent and chat ids in ChatDatastoreImpl. Customer and agent
 * lookups then go through those stored ids, and the last envelope stays in memory for cache reads.
 */
package chatdata

import com.melvinia.beacon.internal.data.local.db.ChatEnvelopeDB
import com.melvinia.beacon.internal.data.local.db.ChatEventDao
import com.melvinia.beacon.internal.data.local.db.UserDB
import com.melvinia.beacon.internal.data.remote.chat.ChatApiClient
import com.melvinia.beacon.internal.data.remote.chat.ChatEnvelopeApi
import com.melvinia.beacon.internal.data.remote.chat.UserApi
import fetch.FetchMode

/** What a new chat is created with. */
class ChatRequest(
    val chatId: String,
    val message: String,
    val events: List<com.melvinia.beacon.internal.domain.model.TimelineEvent>,
    val deviceId: String,
    val sessionAttributes: Map<String, String>
)

/** The chat's envelope and its users: the customer it was created for and the agent assigned to it. */
class ChatRemoteSync(
    private val api: ChatApiClient,
    private val dao: ChatEventDao,
    private val storage: ChatDatastoreImpl
) {
    /**
     * Last envelope that store built; null until createChat or a non-cache fetch has run, and
     * never persisted.
     */
    private var envelope: ChatEnvelopeDB? = null

    /** The assigned agent, if any. */
    fun getUser(): UserDB? = dao.user(storage.agentId)

    /** The customer the chat was created for. */
    fun getCurrentUser(): UserDB = checkNotNull(dao.user(storage.customerId)) { "No chat customer" }

    fun syncAgent(agent: UserApi) {
        dao.saveUser(UserDB.from(agent))
        storage.agentId = agent.id
    }

    /**
     * CACHE returns the in-memory envelope with no request; any other mode fetches by the stored
     * chat id and replaces it.
     */
    suspend fun getChatEnvelope(mode: FetchMode): ChatEnvelopeDB? =
        if (mode == FetchMode.CACHE) envelope else store(api.getChat(storage.getChatUserId()))

    suspend fun createChat(request: ChatRequest): ChatEnvelopeDB {
        storage.setChatId(request.chatId)
        return store(api.startChat(request.chatId, request.message, request.events, request.deviceId, request.sessionAttributes))
    }

    private fun store(api: ChatEnvelopeApi): ChatEnvelopeDB {
        api.user?.let {
            dao.saveUser(UserDB.from(it))
            storage.customerId = it.id
        }
        // Closed is true when the closing timestamp is non-empty; with no user, the owner id is 0
        // and customerId keeps its earlier value.
        return ChatEnvelopeDB(api.id, api.user?.id ?: 0L, api.realTimeChannels, api.closedAtTimeStamp.isNotEmpty())
            .also { envelope = it }
    }
}
