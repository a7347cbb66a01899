/*
 * Turns a realtime event name and its JSON payload into a RealtimeEventData value. parse maps the
 * name to an EventType and passes the payload to a per-type helper, which decodes it with one of
 * three Moshi adapters built once in the constructor. Helpers return ParsingError when required
 * fields are missing. parse also turns any exception into ParsingError, so a decoding failure
 * doesn't reach the caller.
 */
package com.melvinia.beacon.internal.data.realtime

import chatsession.ChatEndReason
import com.melvinia.beacon.internal.data.remote.chat.UserApi
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapter
import timber.log.Timber

/**
 * The opt-in covers the experimental reified Moshi adapter<T>() extension used for the fields
 * below.
 */
@OptIn(ExperimentalStdlibApi::class)
class RealtimeEventParser(
    parser: Moshi
) {
    private val realTimeEventParser = parser.adapter<RealTimeEventApiWrapper>()
    private val userApiParser = parser.adapter<UserApi>()
    private val realTimeTypingEventParser = parser.adapter<RealTimeTypingEvent>()

    private fun parseAgentJoined(data: String): RealtimeEventData {
        val userApi = userApiParser.fromJson(data)
        // Only a decoded user with a non-null id counts as an agent join.
        return if (userApi?.id != null) {
            RealtimeEventData.AgentJoined(userApi)
        } else {
            RealtimeEventData.ParsingError
        }
    }

    private fun parseChatEnded(data: String, type: EventType): RealtimeEventData {
        val chatId = parseRealTimeEventForChatId(data)
        return if (chatId.isNullOrEmpty()) {
            RealtimeEventData.ParsingError
        } else {
            // CHAT_ENDED_INACTIVE maps to stale user activity, while CHAT_ENDED, the only other
            // type parse routes here, means the agent ended the chat.
            val reason =
                if (type == EventType.CHAT_ENDED_INACTIVE) {
                    ChatEndReason.STALE_USER_ACTIVITY
                } else {
                    ChatEndReason.AGENT_END_CHAT
                }

            RealtimeEventData.EndChat(chatId = chatId, reason = reason)
        }
    }

    private fun parseEventAdded(data: String): RealtimeEventData {
        val realTimeEventApiWrapper = realTimeEventParser.fromJson(data)
        val eventAction = realTimeEventApiWrapper?.data?.action
        val chatId = realTimeEventApiWrapper?.data?.chatId

        return if (eventAction == null || chatId == null) {
            RealtimeEventData.ParsingError
        } else {
            // Only an agent-disconnect action is mapped; any other action name is reported as
            // Unsupported rather than as an error.
            when (EventAction.fromActionName(eventAction)) {
                EventAction.AGENT_DISCONNECTED -> RealtimeEventData.AgentLeft(chatId)
                else -> RealtimeEventData.Unsupported
            }
        }
    }

    private fun parseMessage(
        data: String,
        type: EventType
    ): RealtimeEventData {
        val realTimeEvent = realTimeEventParser.fromJson(data)?.data
        val eventId = realTimeEvent?.eventId
        val chatId = realTimeEvent?.chatId
        // Both ids must be non-empty, so an empty string is treated the same as a missing field.
        return if (eventId.isNullOrEmpty() || chatId.isNullOrEmpty()) {
            RealtimeEventData.ParsingError
        } else {
            // The else branch is reached only if another type is passed in, because parse routes
            // only the two message types here.
            when (type) {
                EventType.MESSAGE_ADDED -> RealtimeEventData.AddMessage(chatId, eventId)
                EventType.MESSAGE_UPDATED -> RealtimeEventData.UpdateMessage(chatId, eventId)
                else -> RealtimeEventData.Unsupported
            }
        }
    }

    private fun parseRealTimeEventForChatId(data: String): String? {
        val realTimeEvent = realTimeEventParser.fromJson(data)
        return realTimeEvent?.data?.chatId
    }

    private fun parseTypingEvent(data: String, startedTyping: Boolean): RealtimeEventData {
        val result = realTimeTypingEventParser.fromJson(data)
        // The isNote flag is forwarded only when a user is present; a payload without a user is a
        // ParsingError.
        return if (result?.user != null) {
            if (startedTyping) RealtimeEventData.AgentTyping(result.isNote)
            else RealtimeEventData.AgentTypingStopped(result.isNote)
        } else RealtimeEventData.ParsingError
    }

    fun parse(eventName: String, data: String): RealtimeEventData {
        return try {
            val eventType = EventType.fromEventName(eventName)
            when (eventType) {
                EventType.MESSAGE_ADDED,
                EventType.MESSAGE_UPDATED -> parseMessage(data, eventType)
                EventType.AGENT_JOINED -> parseAgentJoined(data)
                EventType.CHAT_ENDED,
                EventType.CHAT_ENDED_INACTIVE -> parseChatEnded(data, eventType)
                EventType.EVENT_ADDED -> parseEventAdded(data)
                // Customer inactivity carries nothing needed, so the payload is not decoded for
                // this type.
                EventType.CUSTOMER_INACTIVE -> RealtimeEventData.InactivityCustomer
                EventType.USER_TYPING -> parseTypingEvent(data, startedTyping = true)
                EventType.USER_STOPPED_TYPING -> parseTypingEvent(data, startedTyping = false)
                else -> RealtimeEventData.Unsupported
            }
        } catch (e: Exception) {
            // Any exception thrown while resolving or decoding the event, such as malformed JSON,
            // is logged and reported as ParsingError.
            Timber.e("Error parsing the JSON from realtime event ${e.message}")
            RealtimeEventData.ParsingError
        }
    }
}
