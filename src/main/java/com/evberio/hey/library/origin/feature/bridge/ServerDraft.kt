/*
 * Holds a draft as four required strings, serialized through kotlinx.serialization.
 */
package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.Serializable

@Serializable
data class ServerDraft(
  val location: String,
  val editLocation: String,
  val title: String,
  val description: String
) {
  companion object
}
