package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.Serializable

@Serializable(with = SendLaterMessageDataSerializer::class)
data class SendLaterMessageData(
    val title: String,
    val description: String,
    val dates: List<SendLaterOption>,
    val times: List<SendLaterOption>,
    val scheduleButton: ButtonData,
    val sendButton: ButtonData? = null,
    val unscheduleButton: ButtonData? = null
) {
    /**
     * Prints as "MessageData(...)", matching the last segment of the serial name rather than the
     * class name.
     */
    override fun toString(): String =
        "MessageData(title=$title, description=$description, dates=$dates, times=$times, scheduleButton=$scheduleButton, sendButton=$sendButton, unscheduleButton=$unscheduleButton)"
}
