/*
 * Serializable message data that carries a single action string.
 */
package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.Serializable

@Serializable
data class ActionMessageData(
  val action: String
) {
  companion object
}
