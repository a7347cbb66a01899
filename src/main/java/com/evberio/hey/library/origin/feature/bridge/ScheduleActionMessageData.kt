package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name stays fixed whatever the package. Both indices lack defaults, so decoding
 * requires them.
 */
@Serializable
@SerialName("com.evberio.hey.library.origin.feature.bridge.SendLaterComponent.ScheduleActionMessageData")
data class ScheduleActionMessageData(val action: String = "schedule",
                                     val dateSelectedIndex: Int,
                                     val timeSelectedIndex: Int)
