/*
 * Names the realtime events and actions by their wire strings, and declares the parsed event
 * shapes and the payload wrappers they come from.
 */
package com.melvinia.beacon.internal.data.realtime

import chatsession.ChatEndReason
import com.melvinia.beacon.internal.data.remote.chat.UserApi

/** The realtime channels' events, by the names they are sent under. */
enum class EventType(private val eventName: String) {
    MESSAGE_ADDED("message_added"),
    MESSAGE_UPDATED("message_updated"),
    EVENT_ADDED("event_added"),
    CHAT_ENDED("chat_ended"),
    CHAT_ENDED_INACTIVE("chat_ended_inactive"),
    CUSTOMER_INACTIVE("customer_inactive"),
    AGENT_JOINED("agent_joined"),
    /**
     * These two names carry the client- prefix, and fromEventName needs it to match.
     */
    USER_TYPING("client-user_typing"),
    USER_STOPPED_TYPING("client-user_stopped_typing");

    fun getEventName() = eventName

    /**
     * toString returns the wire name, so string templates get it rather than the constant name.
     */
    override fun toString() = eventName

    companion object {
        /**
         * Throws NoSuchElementException for a name no entry has, so callers must catch it or check
         * first.
         */
        fun fromEventName(name: String) = entries.first { it.eventName == name }
    }
}

/** The actions that an added event may carry. */
enum class EventAction(private val actionName: String) {
    AGENT_DISCONNECTED("agent_disconnected");

    companion object {
        /**
         * Unlike fromEventName, an unknown action gives null instead of throwing.
         */
        fun fromActionName(name: String) = entries.firstOrNull { it.actionName == name }
    }
}

/** A realtime event, as the parser reads it for the handler. */
sealed class RealtimeEventData {
    data class AddMessage(val chatId: String, val eventId: String) : RealtimeEventData()
    data class UpdateMessage(val chatId: String, val eventId: String) : RealtimeEventData()
    /**
     * Objects carry no data; the event alone is the signal.
     */
    object InactivityCustomer : RealtimeEventData()
    data class AgentJoined(val agent: UserApi) : RealtimeEventData()
    data class EndChat(val chatId: String, val reason: ChatEndReason) : RealtimeEventData()
    data class AgentLeft(val chatId: String) : RealtimeEventData()
    data class AgentTyping(val isNote: Boolean) : RealtimeEventData()
    data class AgentTypingStopped(val isNote: Boolean) : RealtimeEventData()
    object ParsingError : RealtimeEventData()
    object Unsupported : RealtimeEventData()
}

/**
 * Every field is nullable, so a payload missing any of them still parses.
 */
data class RealTimeEventApi(val chatId: String? = null, val eventId: String? = null, val action: String? = null)

data class RealTimeEventApiWrapper(val data: RealTimeEventApi?)

/**
 * isNote falls back to false; user may be null.
 */
data class RealTimeTypingEvent(val user: UserApi?, val isNote: Boolean = false)

data class RealTimeEventUserWrapper(val user: UserApi)

data class RealTimeEventWithUserApiWrapper(val data: RealTimeEventUserWrapper)
