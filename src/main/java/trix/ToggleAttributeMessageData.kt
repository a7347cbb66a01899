/*
 * Names one attribute, encoded as a required "attribute" field.
 */
package trix

import kotlinx.serialization.Serializable

@Serializable(with = ToggleAttributeMessageDataSerializer::class)
public data class ToggleAttributeMessageData(
  public val attribute: String,
)
