/*
 * Reads and writes ApiDeviceResponse with kotlinx.serialization as a three-element structure:
 * token, endpoint_id and silent. The descriptor fixes each element's name and index,
 * childSerializers lists serializers in that same order, and deserialize and serialize address
 * elements by those indices, so all four must change together. Decoding collects the values and a
 * bit mask of the elements found, and hands both to the constructor. Encoding leaves out values
 * equal to their defaults unless the format asks for defaults.
 */
package app.serializers

import com.evberio.heyshared.library.models.device.api.ApiDeviceResponse
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
object ApiDeviceResponseSerializer : GeneratedSerializer<ApiDeviceResponse> {

    /**
     * Indices 0, 1 and 2 here are the indices used when decoding and encoding; every element is
     * optional, so input may omit any of them.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.evberio.heyshared.library.models.device.api.ApiDeviceResponse") {
            element("token", String.serializer().nullable.descriptor, isOptional = true)
            element("endpoint_id", String.serializer().nullable.descriptor, isOptional = true)
            element("silent", Boolean.serializer().descriptor, isOptional = true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        return arrayOf(stringSerializer.nullable, stringSerializer.nullable, Boolean.serializer())
    }

    override fun deserialize(decoder: Decoder): ApiDeviceResponse = decoder.decodeStructure(descriptor) {
        var _fcmToken: String? = null
        var reading = true
        // Bit mask of the elements present in the input
        var seen = 0
        var _silent = false
        var _endpointId: String? = null
        while (reading) {
            // Elements arrive in input order, not descriptor order; any index other than
            // DECODE_DONE or 0 to 2 throws UnknownFieldException.
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> reading = false
                0 -> {
                    // An explicit null in the input leaves _fcmToken null but still sets bit 1, so
                    // a null token and a missing token produce different masks.
                    _fcmToken = decodeNullableSerializableElement(descriptor, 0, String.serializer(), _fcmToken)
                    seen = seen or 1
                }
                1 -> {
                    _endpointId = decodeNullableSerializableElement(descriptor, 1, String.serializer(), _endpointId)
                    seen = seen or 2
                }
                2 -> {
                    _silent = decodeBooleanElement(descriptor, 2)
                    seen = seen or 4
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // Example: input with only token and silent gives seen = 1 or 4 = 5. The constructor takes
        // the mask third, between endpointId and silent, not in element order.
        ApiDeviceResponse(_fcmToken, _endpointId, seen, _silent)
    }

    override fun serialize(encoder: Encoder, value: ApiDeviceResponse) {
        val obj = value
        encoder.encodeStructure(descriptor) {
            // An element is written only when the format requests defaults or the value differs
            // from its default, so a null token is normally left out.
            if (shouldEncodeElementDefault(descriptor, 0) || obj.fcmToken != null) {
                encodeNullableSerializableElement(descriptor, 0, String.serializer(), obj.fcmToken)
            }
            if (shouldEncodeElementDefault(descriptor, 1) || obj.endpointId != null) {
                encodeNullableSerializableElement(descriptor, 1, String.serializer(), obj.endpointId)
            }
            // false counts as the default and is dropped unless defaults are requested; true is
            // written on every call.
            if (shouldEncodeElementDefault(descriptor, 2) || obj.silent != false) {
                encodeBooleanElement(descriptor, 2, obj.silent)
            }
        }
    }
}
