/*
 * Holds the action name, which InvokeActionMessageDataSerializer encodes as a required "action"
 * field.
 */
package trix

import kotlinx.serialization.Serializable

@Serializable(with = InvokeActionMessageDataSerializer::class)
public data class InvokeActionMessageData(
  public val action: String,
)
