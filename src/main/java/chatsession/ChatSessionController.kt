package chatsession

import chatdata.ChatDatastoreImpl
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/** Holds the chat's state in its datastore and emits the chat's events to the screen. */
class ChatSessionController(val storage: ChatDatastoreImpl) {
    val events = MutableSharedFlow<ChatSessionEvents>(extraBufferCapacity = 16)

    val loadState = MutableStateFlow(ChatLoadState.LOADING)

    var chatState: ChatState
        get() = storage.state()
        set(value) = storage.setState(value)

    /** A chat counts as active from its creation until it ends. */
    fun isActive() = chatState in listOf(ChatState.CREATED, ChatState.AWAITING_AGENT, ChatState.STARTED)

    fun setEndReason(reason: ChatEndReason) {
        storage.endReason = reason
    }

    fun endChat(reason: ChatEndReason) {
        setEndReason(reason)
        chatState = ChatState.ENDED
        events.tryEmit(ChatEndedEvent(reason))
    }
}
