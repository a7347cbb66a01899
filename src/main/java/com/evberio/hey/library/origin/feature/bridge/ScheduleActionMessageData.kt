package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name stays fixed whatever the package. Both indices lack defaults, so decoding
 * requires them; the action is always written, so the page tells a schedule from a send.
 */
@Serializable
@SerialName("com.evberio.hey.library.origin.feature.bridge.SendLaterComponent.ScheduleActionMessageData")
@OptIn(ExperimentalSerializationApi::class)
data class ScheduleActionMessageData(@EncodeDefault val action: String = "schedule",
                                     val dateSelectedIndex: Int,
                                     val timeSelectedIndex: Int)
