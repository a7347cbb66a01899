package chatsession

/** Where the chat stands, kept in the chat's preferences by name. */
enum class ChatState { IDLE, CREATED, AWAITING_AGENT, STARTED, ENDED, MISSING_EMAIL }

/** Why the chat ended; NOT_FINISHED while it goes on. */
enum class ChatEndReason {
    NOT_FINISHED,
    USER_END_CHAT,
    USER_END_CHAT_UNASSIGNED,
    AGENT_END_CHAT,
    STALE_USER_ACTIVITY,
    STALE_UNASSIGNED,
    NO_AGENTS_AVAILABLE
}

/** How much of the chat's history is loaded, or that loading it failed. */
enum class ChatLoadState { LOADING, PARTIAL, FULL, ERROR }

/** The chat session's events, as its controller emits them. */
sealed class ChatSessionEvents {
    object Created : ChatSessionEvents()
}

object ChatAwaitingAgentEvent : ChatSessionEvents()

object StateChangeEvent : ChatSessionEvents()

object StaleActivityEvent : ChatSessionEvents()

data class ChatAgentJoinedEvent(val agent: com.melvinia.beacon.internal.data.remote.chat.UserApi) : ChatSessionEvents()

data class ChatEndedEvent(val reason: ChatEndReason) : ChatSessionEvents()
