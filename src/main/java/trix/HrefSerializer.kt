/*
 * Reads and writes an Href as a bare JSON scalar. A JSON string becomes StringValue and a JSON
 * boolean becomes BooleanValue, and serialize writes each variant back as the same scalar kind, so
 * a value round-trips unchanged. Arrays, objects and other literals are rejected with
 * SerializationException.
 */
package trix

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull

public object HrefSerializer : KSerializer<Href> {
  override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Href", PrimitiveKind.STRING)

  override fun deserialize(decoder: Decoder): Href {
    // The cast means this serializer works only with the Json format; any other decoder fails here
    // with ClassCastException before anything is read.
    val jsonDecoder = decoder as JsonDecoder
    val jsonPrimitive = when(val element = jsonDecoder.decodeJsonElement()) {
      is JsonPrimitive -> element
      else -> throw SerializationException("Invalid type for href")
    }

    when {
      // Quoted content, even "true", stays a StringValue. Only unquoted tokens reach the boolean
      // branch, so a number such as 42 or a JSON null throws there.
      jsonPrimitive.isString -> return StringValue(value = jsonPrimitive.content)
      else -> {
        // Only "true" or "false" (ignoring case) are accepted as non-string values
        val validatedValue = jsonPrimitive.booleanOrNull ?: throw SerializationException("Invalid type for href")
        return BooleanValue(value = validatedValue)
      }
    }
  }

  override fun serialize(encoder: Encoder, `value`: Href) {
    when(value) {
      is BooleanValue -> encoder.encodeBoolean(value.value)
      is StringValue -> encoder.encodeString(value.value)
    }
  }
}
