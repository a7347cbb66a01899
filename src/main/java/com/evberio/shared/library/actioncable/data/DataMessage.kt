/*
 * A server message carrying a string body for a channel, read from "identifier" and "message". It
 * has no SerialName, so its serial name is the class's qualified name.
 */
package com.evberio.shared.library.actioncable.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DataMessage(
    @SerialName("identifier") val channel: Channel,
    @SerialName("message") val body: String
) : ServerMessage
