/*
 * Converts TrixAttachment to and from a seven-element structure: six required elements (sgid,
 * filename, filesize, contentType, signedId, data_key) and an optional nullable presentation.
 * Deserialize records each element it reads as one bit in seenMask0, closes the structure, and
 * then requires the six low bits. Serialize writes the six required elements in index order, and
 * presentation only when it is non-null or defaults are encoded. The wire keys filename, filesize
 * and data_key map to the properties fileName, fileSize and dataKey.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package trix

import com.evberio.shared.library.trix.model.TrixAttachment
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
public object TrixAttachmentSerializer : GeneratedSerializer<TrixAttachment> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("com.evberio.shared.library.trix.model.TrixAttachment", this, 7).apply {
        addElement("sgid", isOptional = false)
        addElement("filename", isOptional = false)
        addElement("filesize", isOptional = false)
        addElement("contentType", isOptional = false)
        addElement("signedId", isOptional = false)
        // Element names are the wire keys, and their order fixes the indices 0 to 6 used by the
        // bit masks and the encode calls below.
        addElement("data_key", isOptional = false)
        addElement("presentation", isOptional = true)
      }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      StringSerializer,
      StringSerializer,
      LongSerializer,
      StringSerializer,
      StringSerializer,
      StringSerializer,
      StringSerializer.nullable
  )

  override fun deserialize(decoder: Decoder): TrixAttachment {
    val descriptor = descriptor

    val string = decoder.beginStructure(descriptor)

    var seenMask0 = 0

    var sgid: String? = null
    var filename: String? = null
    // filesize is a primitive Long, so it starts at 0 instead of null; the 0x4 bit, not this
    // value, tells whether it was actually read.
    var filesize: Long = 0
    var contentType: String? = null
    var signedId: String? = null
    var data_key: String? = null
    var presentation: String? = null
    var index: Int
    loop@ while (true) {
      index = string.decodeElementIndex(descriptor)
      when(index) {
        -1 -> break@loop
        0 -> {
          sgid = string.decodeStringElement(descriptor, index = 0)
          seenMask0 = seenMask0 or 0x1
        }
        1 -> {
          filename = string.decodeStringElement(descriptor, index = 1)
          seenMask0 = seenMask0 or 0x2
        }
        2 -> {
          filesize = string.decodeLongElement(descriptor, index = 2)
          seenMask0 = seenMask0 or 0x4
        }
        3 -> {
          contentType = string.decodeStringElement(descriptor, index = 3)
          seenMask0 = seenMask0 or 0x8
        }
        4 -> {
          signedId = string.decodeStringElement(descriptor, index = 4)
          seenMask0 = seenMask0 or 0x10
        }
        5 -> {
          data_key = string.decodeStringElement(descriptor, index = 5)
          seenMask0 = seenMask0 or 0x20
        }
        6 -> {
          // presentation accepts JSON null; its bit 0x40 is recorded but lies outside the required
          // mask, so leaving it out is allowed.
          presentation = string.decodeNullableSerializableElement(descriptor, index = 6, deserializer = StringSerializer, previousValue = presentation)
          seenMask0 = seenMask0 or 0x40
        }
        else -> throw UnknownFieldException(index)
      }
    }

    string.endStructure(descriptor)

    // All elements except "presentation" are required
    if ((seenMask0 and 0x3f) != 0x3f) {
      // Example: input lacking filesize sets every bit but 0x4, so seenMask0 is 0x7b; 0x7b and
      // 0x3f gives 0x3b, and the error names filesize. If presentation is also absent, seenMask0
      // is 0x3b, with the same result.
      throwMissingFieldException(seenMask0, 0x3f, descriptor)
    }

    // Each required String was assigned when its bit was set, so the assertions hold after the
    // check; fileSize takes the decoded Long directly.
    return TrixAttachment(
      sgid = sgid!!,
      fileName = filename!!,
      fileSize = filesize,
      contentType = contentType!!,
      signedId = signedId!!,
      dataKey = data_key!!,
      presentation = presentation
    )
  }

  override fun serialize(encoder: Encoder, `value`: TrixAttachment) {
    val presentation = value.presentation
    val descriptor = descriptor

    val string = encoder.beginStructure(descriptor)

    string.encodeStringElement(
      descriptor = descriptor,
      index = 0,
      value = value.sgid
    )

    string.encodeStringElement(
      descriptor = descriptor,
      index = 1,
      value = value.fileName
    )

    string.encodeLongElement(
      descriptor = descriptor,
      index = 2,
      value = value.fileSize
    )

    string.encodeStringElement(
      descriptor = descriptor,
      index = 3,
      value = value.contentType
    )

    string.encodeStringElement(
      descriptor = descriptor,
      index = 4,
      value = value.signedId
    )

    string.encodeStringElement(
      descriptor = descriptor,
      index = 5,
      value = value.dataKey
    )

    // A null presentation is omitted unless the format encodes defaults, in which case it is
    // written as null.
    if (string.shouldEncodeElementDefault(descriptor, 6) || presentation != null) {
      string.encodeNullableSerializableElement(
        descriptor = descriptor,
        index = 6,
        serializer = StringSerializer,
        value = presentation
      )
    }

    string.endStructure(descriptor)
  }
}
