/*
 * Send-later payload holding text, date and time options, a required schedule button and two
 * optional buttons that default to null.
 */
package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.Serializable

@Serializable(with = SendLaterMessageDataSerializer::class)
data class SendLaterMessageData(
    val title: String,
    val description: String,
    val dates: List<Option>,
    val times: List<Option>,
    val scheduleButton: Button,
    val sendButton: Button? = null,
    val unscheduleButton: Button? = null
) {
    /**
     * Labels the output MessageData, not the class name.
     */
    override fun toString(): String =
        "MessageData(title=$title, description=$description, dates=$dates, times=$times, scheduleButton=$scheduleButton, sendButton=$sendButton, unscheduleButton=$unscheduleButton)"
}
