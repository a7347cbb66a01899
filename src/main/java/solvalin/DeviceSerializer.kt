/*
 * Converts a Device to and from a structure of three optional elements, token, endpoint_id and
 * silent. The descriptor names the elements, and childSerializers gives one serializer per index
 * in the same order, so indexes 0, 1 and 2 mean the same field in the descriptor, deserialize and
 * serialize. Reading loops over element indexes until the decoder reports the end, then builds the
 * Device. Writing leaves out any element that holds its default unless the encoder asks for
 * defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package solvalin

import com.evberio.heyshared.library.models.device.Device
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object DeviceSerializer : GeneratedSerializer<Device> {
  public override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("com.evberio.heyshared.library.models.device.Device",
      DeviceSerializer, 3).apply {
      // The true argument marks each element as optional, so input may leave any of them out.
      addElement("token", true)
      addElement("endpoint_id", true)
      addElement("silent", true)
  }

  /**
   * The order must match the element indexes in the descriptor, and silent uses a non-nullable
   * Boolean serializer.
   */
  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer.nullable,
      StringSerializer.nullable, BooleanSerializer)

  public override fun deserialize(decoder: Decoder): Device {
    val localDescriptor = descriptor
    val structDecoder: CompositeDecoder = decoder.beginStructure(localDescriptor)
    var token: String? = null
    var silent: Boolean = false
    var endpointId: String? = null
    // Bit 1, 2 or 4 is set when token, endpoint_id or silent was read, e.g. 5 when only token and
    // silent appeared; every element is optional, so Device needs only the values.
    var mask: Int = 0
    // Elements may arrive in any order, a later occurrence replaces the earlier value, and index
    // -1 ends the loop.
    lo@ while (true)  {
      val index: Int = structDecoder.decodeElementIndex(localDescriptor)
      when (index)  {
      -1   -> break@lo
        0  -> {
        token = structDecoder.decodeNullableSerializableElement(localDescriptor, 0, StringSerializer, token)
        mask = mask or 1
      }
        1  -> {
        endpointId = structDecoder.decodeNullableSerializableElement(localDescriptor, 1, StringSerializer, endpointId)
        mask = mask or 2
      }
        2  -> {
        silent = structDecoder.decodeBooleanElement(localDescriptor, 2)
        mask = mask or 4
      }
      else -> throw UnknownFieldException(index)
      }
    }
    // endStructure runs only after the loop has consumed every element the decoder reported.
    structDecoder.endStructure(localDescriptor)
    // Any element that was missing leaves token and endpointId null and silent false.
    return Device(token, endpointId, silent)
  }

  public override fun serialize(encoder: Encoder, value: Device) {
    val device = value
    val silent: Boolean = device.silent
    val endpointId: String? = device.endpointId
    val fcmToken: String? = device.fcmToken
    val localDescriptor = descriptor
    val structEncoder: CompositeEncoder = encoder.beginStructure(localDescriptor)
    // A null fcmToken writes no token element unless the encoder asks for defaults, which is how
    // deserialize sees it come back as null.
    if (structEncoder.shouldEncodeElementDefault(localDescriptor, 0) || fcmToken != null) {
      structEncoder.encodeNullableSerializableElement(localDescriptor, 0, StringSerializer,
          fcmToken)
    }
    if (structEncoder.shouldEncodeElementDefault(localDescriptor, 1) || endpointId != null) {
      structEncoder.encodeNullableSerializableElement(localDescriptor, 1, StringSerializer,
          endpointId)
    }
    // silent is written only when it is true or when defaults are requested, which matches the
    // false that deserialize assumes when the element is absent.
    if (structEncoder.shouldEncodeElementDefault(localDescriptor, 2) || silent) {
      structEncoder.encodeBooleanElement(localDescriptor, 2, silent)
    }
    structEncoder.endStructure(localDescriptor)
  }
}
