package chatdata

import android.content.SharedPreferences
import chatsession.ChatEndReason
import chatsession.ChatState
import com.melvinia.beacon.internal.data.extensions.getStringOrEmpty

/** The current chat's id. */
interface AppStorage {
    fun currentChatId(): String
}

/** The chat's preferences: its id, token, state, end reason and the users it knows. */
class ChatDatastoreImpl(val prefs: SharedPreferences) : AppStorage {

    fun state(): ChatState = ChatState.valueOf(prefs.getStringOrEmpty("com.melvinia.beacon.CHAT_STATE", "IDLE"))

    fun setState(state: ChatState) = prefs.edit().putString("com.melvinia.beacon.CHAT_STATE", state.name).apply()

    var endReason: ChatEndReason
        get() = ChatEndReason.valueOf(prefs.getStringOrEmpty("com.melvinia.beacon.END_REASON", "NOT_FINISHED"))
        set(value) = prefs.edit().putString("com.melvinia.beacon.END_REASON", value.name).apply()

    fun getChatUserId(): String = prefs.getStringOrEmpty("com.melvinia.beacon.CHAT_ID")

    fun setChatId(chatId: String) = prefs.edit().putString("com.melvinia.beacon.CHAT_ID", chatId).apply()

    override fun currentChatId() = getChatUserId()

    var customerId: Long
        get() = prefs.getLong("com.melvinia.beacon.CHAT_CUSTOMER_ID", 0L)
        set(value) = prefs.edit().putLong("com.melvinia.beacon.CHAT_CUSTOMER_ID", value).apply()

    var agentId: Long
        get() = prefs.getLong("com.melvinia.beacon.CHAT_AGENT_ID", 0L)
        set(value) = prefs.edit().putLong("com.melvinia.beacon.CHAT_AGENT_ID", value).apply()

    companion object {
        /** The Beacon's setting that names the realtime channel server, as `ws://host:port/key` (tests and the start point it at the stand-in). */
        const val REALTIME_URL = "com.melvinia.beacon.REALTIME_URL"
        const val DEFAULT_REALTIME_URL = "wss://realtime.example:443/support-key"
    }
}
