package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.Serializable

/**
 * The empty companion lets extensions be declared on MoveMessage.Companion.
 */
@Serializable
data class MoveMessage(
  @Serializable(with = MoveMessageBodySerializer::class) val body: MoveMessageBody
) {
  companion object
}
