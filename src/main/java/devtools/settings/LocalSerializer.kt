// The serializer below mirrors the plugin-generated one, which relies on library-internal classes.
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package devtools.settings

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Reads and writes LocalNipIo as four string fields, dropping any that match their defaults and
 * restoring them when decoding.
 */
object LocalSerializer : GeneratedSerializer<LocalNipIo> {

  /**
   * The serial name "Local" becomes LocalNipIo's type tag inside StageSerializer; each element is
   * optional, so input may omit any of the four.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
      "Local",
      this@LocalSerializer,
      4
  ).apply {
    addElement("url", true)
    addElement("prefix", true)
    addElement("suffix", true)
    addElement("ipAddress", true)
  }

  /**
   * String serializers listed in descriptor index order: url, prefix, suffix, ipAddress.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer(), String.serializer(), String.serializer())

  override fun deserialize(decoder: Decoder): LocalNipIo {
    var url: String? = null
    var prefix: String? = null
    var suffix: String? = null
    var ipAddress: String? = null

    val composite = decoder.beginStructure(descriptor)
    // Bitmask of fields present: 1 for url, 2 for prefix, 4 for suffix, 8 for ipAddress, as tested
    // by LocalNipIo's secondary constructor.
    var i = 0
    while (true) {
      // Indices may come in any order; -1 closes the object, and an index other than 0..3 throws
      // UnknownFieldException.
      val iter = composite.decodeElementIndex(descriptor)
      when (iter) {
        0 -> {
          url = composite.decodeStringElement(descriptor, 0)
          i = i or 1
        }
        1 -> {
          prefix = composite.decodeStringElement(descriptor, 1)
          i = i or 2
        }
        2 -> {
          suffix = composite.decodeStringElement(descriptor, 2)
          i = i or 4
        }
        3 -> {
          ipAddress = composite.decodeStringElement(descriptor, 3)
          i = i or 8
        }
        -1 -> break
        else -> throw UnknownFieldException(iter)
      }
    }
    composite.endStructure(descriptor)
    return LocalNipIo(i, url, prefix, suffix, ipAddress)
  }

  override fun serialize(encoder: Encoder, value: LocalNipIo) {
    val url = value.url
    val prefix = value.prefix
    val suffix = value.suffix
    val ipAddress = value.ipAddress

    val composite = encoder.beginStructure(descriptor)
    // A field is emitted only if the format requests defaults or the value differs from its
    // constructor default.
    if (composite.shouldEncodeElementDefault(descriptor, 0) || url != "") composite.encodeStringElement(descriptor, 0, url)
    if (composite.shouldEncodeElementDefault(descriptor, 1) || prefix != "http://app.hey.") composite.encodeStringElement(descriptor, 1, prefix)
    if (composite.shouldEncodeElementDefault(descriptor, 2) || suffix != ".nip.io:3003") composite.encodeStringElement(descriptor, 2, suffix)
    // ipAddress is left out when it equals the value derived from url, prefix and suffix, so a
    // decode rebuilds it exactly; in the example above, only url is emitted.
    if (composite.shouldEncodeElementDefault(descriptor, 3) || ipAddress != url.removePrefix(prefix).removeSuffix(suffix)) composite.encodeStringElement(descriptor, 3, ipAddress)
    composite.endStructure(descriptor)
  }
}
