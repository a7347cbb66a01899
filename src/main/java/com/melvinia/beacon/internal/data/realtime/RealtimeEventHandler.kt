/*
 * Turns named realtime events into chat actions. handle passes the event name and raw data to the
 * parser, then sends the parsed event to one private handler. Each handler launches its work on
 * backgroundScope, so handle returns without waiting. Message, chat-end and agent-left events are
 * acted on only when their chat id equals the stored current chat id. Typing events flagged as
 * notes are dropped.
 */
package com.melvinia.beacon.internal.data.realtime

import chatsession.ChatAwaitingAgentEvent
import chatsession.ChatEndReason
import chatsession.ChatSessionController
import chatsession.ChatState
import chatsession.HelpBot
import app.chat3.ChatAgentAnnouncer
import usecase.MessageUpdatedUseCase
import app.chat4.TypingEventHandler
import app.chat4.TypingIndicatorManager
import chatdata.AppStorage
import chatdata.ChatRemoteSync
import com.melvinia.beacon.internal.data.remote.chat.UserApi
import com.melvinia.beacon.internal.presentation.extensions.formatName
import com.melvinia.beacon.ui.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

class RealtimeEventHandler(
    private val chatRepository: ChatRemoteSync,
    private val parser: RealtimeEventParser,
    private val chatState: ChatSessionController,
    private val helpBot: HelpBot,
    private val agentTypingUseCase: TypingIndicatorManager,
    private val messageAddedUseCase: TypingEventHandler,
    private val messageUpdatedUseCase: MessageUpdatedUseCase,
    private val chatDatastore: AppStorage,
    private val startChatUseCase: ChatAgentAnnouncer,
    ioContext: CoroutineContext = Dispatchers.IO
) {

    /**
     * Parent job of backgroundScope; every coroutine the handlers launch is its child.
     */
    private val job: Job = Job()
    /**
     * Receives uncaught exceptions from launched coroutines and logs them at error level with
     * Timber, including the exception's message.
     */
    private val logExceptionHandler =
        CoroutineExceptionHandler { _, exception ->
            val message = " RealtimeEventHandler CoroutineExceptionHandler Caught ${exception.message}"
            Timber.e(exception, message)
        }
    /**
     * Joins the injected context (Dispatchers.IO by default), the shared job and the logging
     * handler, so all work runs off the caller's thread.
     */
    private val backgroundScope: CoroutineScope = CoroutineScope(ioContext + job + logExceptionHandler)

    /**
     * The parser decides the event type. Any result not matched below is only logged at debug
     * level and triggers no action.
     */
    fun handle(eventName: String, data: String) {
        when (val event = parser.parse(eventName, data)) {
            is RealtimeEventData.AddMessage -> handleMessagedAdded(event.eventId, event.chatId)
            is RealtimeEventData.UpdateMessage -> handleMessageUpdated(event.eventId, event.chatId)
            is RealtimeEventData.InactivityCustomer -> handleInactivityCustomer()
            is RealtimeEventData.AgentJoined -> handleAgentAdded(event.agent)
            is RealtimeEventData.EndChat -> handleChatEnded(event)
            is RealtimeEventData.AgentLeft -> handleAgentLeftChat(event.chatId)
            is RealtimeEventData.AgentTyping -> handleAgentTyping(event.isNote)
            is RealtimeEventData.AgentTypingStopped -> handleAgentTypingStopped(event.isNote)
            else -> Timber.d("Ignoring realtime Event $event")
        }
    }

    private fun handleMessagedAdded(eventId: String, chatId: String) {
        // A message event carrying a chat id other than the current one, such as a late event from
        // an earlier chat, is ignored.
        if (chatDatastore.currentChatId() == chatId) {
            backgroundScope.launch {
                messageAddedUseCase.handleEvent(eventId)
            }
        }
    }

    private fun handleMessageUpdated(eventId: String, chatId: String) {
        if (chatDatastore.currentChatId() == chatId) {
            backgroundScope.launch {
                messageUpdatedUseCase.updateMessage(eventId)
            }
        }
    }

    private fun handleInactivityCustomer() {
        backgroundScope.launch {
            val resources = helpBot.resources
            // resolveString is given three candidates: the string resource, the configured
            // inactivity prompt and a literal fallback. The bot then sends whichever text it
            // returns.
            val message = resources.resolveString(
                R.string.hs_beacon_chat_bot_inactivity_prompt,
                resources.config.chatbotInactivityPrompt,
                "Since the chat has gone idle, I'll end this chat in a few minutes."
            )
            helpBot.sendMessage(message)
        }
    }

    private fun handleChatEnded(realtimeEventData: RealtimeEventData.EndChat) {
        if (chatDatastore.currentChatId() == realtimeEventData.chatId) {
            backgroundScope.launch {
                // Only a chat in STARTED state keeps the reason from the event. Any other state,
                // such as one still awaiting an agent, is ended as STALE_UNASSIGNED.
                val endReason = if (chatState.chatState == ChatState.STARTED) {
                    realtimeEventData.reason
                } else {
                    ChatEndReason.STALE_UNASSIGNED
                }
                chatState.endChat(endReason)
            }
        }
    }

    private fun handleAgentLeftChat(chatId: String) {
        if (chatDatastore.currentChatId() == chatId) {
            backgroundScope.launch {
                val agent = chatRepository.getUser()
                Timber.i("Agent left $agent")
                // A null user gives an empty name, so the disconnect message is still sent.
                val name = agent?.displayName ?: ""
                val resources = helpBot.resources
                // This is null when no custom message is configured. formatName fills the name
                // placeholder here and in the fallback text below.
                val customMessage = resources.config.chatbotAgentDisconnectedMessage?.formatName(name)
                helpBot.sendMessage(
                    resources.resolveString(
                        R.string.hs_beacon_chat_bot_agent_disconnected_message,
                        customMessage,
                        "{{ name }} has disconnected from the chat. It\u2019s possible they lost their internet connection, so I\u2019m looking for someone else to take over. Sorry for the delay!".formatName(name)
                    )
                )
                // The order is: post the bot message, switch the state to AWAITING_AGENT, then
                // emit ChatAwaitingAgentEvent for listeners.
                chatState.chatState = ChatState.AWAITING_AGENT
                chatState.events.emit(ChatAwaitingAgentEvent)
            }
        }
    }

    /**
     * Unlike the message and chat-end handlers, this one does not compare chat ids; every join
     * event is announced.
     */
    private fun handleAgentAdded(agent: UserApi) {
        backgroundScope.launch {
            Timber.d("Agent added $agent")
            startChatUseCase.announceAgent(agent)
        }
    }

    private fun handleAgentTyping(isNote: Boolean) {
        // Typing on a note is ignored; only non-note typing turns the indicator on.
        if (!isNote) {
            backgroundScope.launch {
                agentTypingUseCase.setTyping(true)
            }
        }
    }

    private fun handleAgentTypingStopped(isNote: Boolean) {
        // Mirrors handleAgentTyping, turning the indicator off for non-note typing only.
        if (!isNote) {
            backgroundScope.launch {
                agentTypingUseCase.setTyping(false)
            }
        }
    }
}
