/*
 * Converts TrixActionState to and from a structure of four optional nullable booleans: undo, redo,
 * increaseNestingLevel and decreaseNestingLevel. Deserialize starts every field at null,
 * overwrites only those the decoder reports, and builds the state without any missing-field check.
 * Serialize writes each field only when it is non-null or the format asks for defaults to be
 * written.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package trix

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
public object TrixActionStateSerializer : GeneratedSerializer<TrixActionState> {
  /**
   * All four elements are optional, so input {} is valid and decodes to TrixActionState() with
   * every flag null.
   */
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("com.evberio.shared.library.trix.model.TrixActionState", this, 4).apply {
        addElement("undo", isOptional = true)
        addElement("redo", isOptional = true)
        addElement("increaseNestingLevel", isOptional = true)
        addElement("decreaseNestingLevel", isOptional = true)
      }

  /**
   * Nullable Boolean serializers, one per element in index order, so an explicit JSON null is
   * accepted for any flag.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      BooleanSerializer.nullable,
      BooleanSerializer.nullable,
      BooleanSerializer.nullable,
      BooleanSerializer.nullable
  )

  override fun deserialize(decoder: Decoder): TrixActionState {
    val descriptor = descriptor

    val string = decoder.beginStructure(descriptor)

    // No seen-mask is kept: every element is optional and defaults to null, so an element that
    // never arrives simply stays null.
    var undo: Boolean? = null
    var redo: Boolean? = null
    var increaseNestingLevel: Boolean? = null
    var decreaseNestingLevel: Boolean? = null
    var index: Int
    loop@ while (true) {
      index = string.decodeElementIndex(descriptor)
      when(index) {
        -1 -> break@loop
        0 -> {
          // decodeNullableSerializableElement accepts JSON null as well as true or false;
          // previousValue passes along any value already read for the same key.
          undo = string.decodeNullableSerializableElement(descriptor, index = 0, deserializer = BooleanSerializer, previousValue = undo)
        }
        1 -> {
          redo = string.decodeNullableSerializableElement(descriptor, index = 1, deserializer = BooleanSerializer, previousValue = redo)
        }
        2 -> {
          increaseNestingLevel = string.decodeNullableSerializableElement(descriptor, index = 2, deserializer = BooleanSerializer, previousValue = increaseNestingLevel)
        }
        3 -> {
          decreaseNestingLevel = string.decodeNullableSerializableElement(descriptor, index = 3, deserializer = BooleanSerializer, previousValue = decreaseNestingLevel)
        }
        else -> throw UnknownFieldException(index)
      }
    }

    string.endStructure(descriptor)

    return TrixActionState(
      undo = undo,
      redo = redo,
      increaseNestingLevel = increaseNestingLevel,
      decreaseNestingLevel = decreaseNestingLevel
    )
  }

  override fun serialize(encoder: Encoder, `value`: TrixActionState) {
    val undo = value.undo
    val redo = value.redo
    val increaseNestingLevel = value.increaseNestingLevel
    val decreaseNestingLevel = value.decreaseNestingLevel
    val descriptor = descriptor

    val string = encoder.beginStructure(descriptor)

    string.run {

      // shouldEncodeElementDefault is true when the format encodes defaults, as Json does with
      // encodeDefaults. Otherwise a null flag is left out, so TrixActionState(undo = true) encodes
      // as {"undo":true}, and decoding that restores the other three as null.
      if (shouldEncodeElementDefault(descriptor, 0) || undo != null) {
        encodeNullableSerializableElement(
          descriptor = descriptor,
          index = 0,
          serializer = BooleanSerializer,
          value = undo
        )
      }

      if (shouldEncodeElementDefault(descriptor, 1) || redo != null) {
        encodeNullableSerializableElement(
          descriptor = descriptor,
          index = 1,
          serializer = BooleanSerializer,
          value = redo
        )
      }

      if (shouldEncodeElementDefault(descriptor, 2) || increaseNestingLevel != null) {
        encodeNullableSerializableElement(
          descriptor = descriptor,
          index = 2,
          serializer = BooleanSerializer,
          value = increaseNestingLevel
        )
      }

      if (shouldEncodeElementDefault(descriptor, 3) || decreaseNestingLevel != null) {
        encodeNullableSerializableElement(
          descriptor = descriptor,
          index = 3,
          serializer = BooleanSerializer,
          value = decreaseNestingLevel
        )
      }
    }
    
    // Closes the structure whether or not any element was written; an all-null state with defaults
    // off encodes as {}.
    string.endStructure(descriptor)
  }
}
