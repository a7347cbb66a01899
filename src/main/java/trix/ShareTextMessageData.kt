/*
 * Holds shared text; on the wire its serializer keys the field "string", not "text".
 */
package trix

import kotlinx.serialization.Serializable

@Serializable(with = ShareTextMessageDataSerializer::class)
public data class ShareTextMessageData(
  public val text: String,
)
