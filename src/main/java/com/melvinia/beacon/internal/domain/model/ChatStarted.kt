package com.melvinia.beacon.internal.domain.model

/** The timeline's entry for a chat the user started. */
class ChatStarted : TimelineEvent("chat_started", "")
