/*
 * A keep-alive message under the type name "ping", whose "message" value is kept as a string body.
 */
package com.evberio.shared.library.actioncable.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ping")
data class PingMessage(@SerialName("message") val body: String) : ServerMessage
