/*
 * The string variant of Href; on its own it encodes as {"value": ...}, but inside an Href it is a
 * bare string.
 */
package trix

import kotlinx.serialization.Serializable

@Serializable(with = HrefStringValueSerializer::class)
public data class StringValue(
  public val `value`: String,
) : Href()
