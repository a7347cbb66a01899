/*
 * Converts ApiUser to and from any kotlinx.serialization format. The init block builds a
 * descriptor with five named elements. childSerializers lists one serializer per element in the
 * same order, and deserialize and serialize address elements by those indices. Decoding accepts
 * fields in whatever order the format delivers them and records which ones arrived in a bit mask
 * passed to ApiUser's constructor.
 */
package app.auth.serialization2

import com.evberio.heyshared.library.models.auth.api.ApiContact
import com.evberio.heyshared.library.models.auth.api.ApiUser
import com.bumptech.glide.c_2
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object ApiUserSerializer : GeneratedSerializer<ApiUser> {
    override val descriptor: SerialDescriptor

    init {
        // The third argument is the element count and must match the five addElement calls below.
        val builder = PluginGeneratedSerialDescriptor(
            "com.evberio.heyshared.library.models.auth.api.ApiUser",
            this,
            5
        )
        // Element order fixes the indices 0 to 4 used by childSerializers, deserialize and
        // serialize, so inserting or reordering an element here means renumbering all three; only
        // auto_responder is marked optional.
        builder.addElement("id", false)
        builder.addElement("contact", false)
        builder.addElement("account_id", false)
        builder.addElement("account_purpose_icon_url", false)
        builder.addElement("auto_responder", true)
        descriptor = builder
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Long.serializer(),
        ApiContactSerializer,
        Long.serializer(),
        c_2.c0(String.serializer()),
        Boolean.serializer()
    )

    override fun deserialize(decoder: Decoder): ApiUser {
        val decoder: CompositeDecoder = decoder.beginStructure(descriptor)
        var id = 0L
        var contact: ApiContact? = null
        // Bit mask of decoded elements, from 0x1 for id to 0x10 for auto_responder; input with
        // every field except auto_responder leaves it at 0x0F, which is 15.
        var bitField0 = 0
        var accountId = 0L
        var accountPurposeIconUrl: String? = null
        var autoResponder = false
        var index = 1
        // Loops until decodeElementIndex returns -1; any index outside 0 to 4 throws
        // UnknownFieldException.
        while (index != 0) {
            when (val elementIndex = decoder.decodeElementIndex(descriptor)) {
                -1 -> index = 0
                0 -> {
                    id = decoder.decodeLongElement(descriptor, 0)
                    bitField0 = bitField0 or 0x1
                }

                1 -> {
                    // The contact decoded so far is passed in as the previous value for this
                    // element.
                    contact = decoder.decodeSerializableElement(
                        descriptor,
                        1,
                        ApiContactSerializer,
                        contact
                    )
                    bitField0 = bitField0 or 0x2
                }

                2 -> {
                    accountId = decoder.decodeLongElement(descriptor, 2)
                    bitField0 = bitField0 or 0x4
                }

                3 -> {
                    accountPurposeIconUrl =
                        decoder.decodeNullableSerializableElement(descriptor, 3, String.serializer(), accountPurposeIconUrl)
                    bitField0 = bitField0 or 0x8
                }

                4 -> {
                    autoResponder = decoder.decodeBooleanElement(descriptor, 4)
                    bitField0 = bitField0 or 0x10
                }

                else -> throw UnknownFieldException(elementIndex)
            }
        }
        decoder.endStructure(descriptor)
        // If auto_responder was never read, autoResponder stays false and its bit stays clear in
        // the mask.
        return ApiUser(
            bitField0,
            id,
            contact,
            accountId,
            accountPurposeIconUrl,
            autoResponder,
        )
    }

    override fun serialize(encoder: Encoder, value: ApiUser) {
        val decoder: CompositeEncoder = encoder.beginStructure(descriptor)
        decoder.encodeLongElement(descriptor, 0, value.id)
        decoder.encodeSerializableElement(descriptor, 1, ApiContactSerializer, value.contact)
        decoder.encodeLongElement(descriptor, 2, value.accountId)
        decoder.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.accountPurposeIconUrl)
        // auto_responder is written only when it is true or the encoder asks for defaults, so a
        // false value is left out by a format that skips defaults.
        if (decoder.shouldEncodeElementDefault(descriptor, 4) || value.autoResponder) decoder.encodeBooleanElement(
            descriptor,
            4,
            value.autoResponder
        )
        decoder.endStructure(descriptor)
    }
}
