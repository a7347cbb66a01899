/*
 * Reads and writes ApiDevice with kotlinx.serialization as a six-element structure: name,
 * platform, app, token, endpoint_id and silent. The app serializer is taken from
 * ApiDevice.childSerializers at position 2, and the descriptor, childSerializers, deserialize and
 * serialize all use it, so that position must stay matched to element index 2. Decoding gathers
 * the fields plus a bit mask of the elements found and passes them to the ApiDevice constructor.
 * Encoding skips fields equal to their defaults, except app, which is written on every call.
 */
package app.serializers

import android.os.Build
import com.evberio.heyshared.library.models.device.api.ApiDevice
import com.evberio.heyshared.library.models.device.api.AppType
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
@Suppress("UNCHECKED_CAST")
object ApiDeviceSerializer : GeneratedSerializer<ApiDevice> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.evberio.heyshared.library.models.device.api.ApiDevice") {
            element("name", String.serializer().descriptor, isOptional = true)
            element("platform", String.serializer().descriptor, isOptional = true)
            // app is the only required element; its descriptor comes from
            // ApiDevice.childSerializers[2], so that table and this descriptor must agree on index
            // 2.
            element("app", ApiDevice.childSerializers[2].value.descriptor, isOptional = false)
            element("token", String.serializer().nullable.descriptor, isOptional = true)
            element("endpoint_id", String.serializer().nullable.descriptor, isOptional = true)
            element("silent", Boolean.serializer().descriptor, isOptional = true)
        }

    /**
     * Returned in element index order 0 to 5; name and platform use the non-null String
     * serializer, while token and endpoint_id use the nullable one.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val serializers = ApiDevice.childSerializers
        val stringSerializer = String.serializer()
        return arrayOf(
            stringSerializer,
            stringSerializer,
            serializers[2].value,
            stringSerializer.nullable,
            stringSerializer.nullable,
            Boolean.serializer()
        )
    }

    override fun deserialize(decoder: Decoder): ApiDevice = decoder.decodeStructure(descriptor) {
        val serializers = ApiDevice.childSerializers
        // Bit mask of the elements present in the input
        var seen = 0
        var _name: String? = null
        var _platform: String? = null
        var _appType: AppType? = null
        var _fcmToken: String? = null
        var _endpointId: String? = null
        var _silent = false
        var reading = true
        while (reading) {
            // Each branch sets its own bit: index 0 gives 1, 2 gives 4, 5 gives 0x20; elements may
            // come in any order.
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> reading = false
                0 -> {
                    _name = decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    _platform = decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    // The cast is unchecked, with the warning suppressed on the class; it is
                    // correct only if childSerializers[2] really handles AppType.
                    _appType = decodeSerializableElement(descriptor, 2, serializers[2].value as KSerializer<AppType>, _appType)
                    seen = seen or 4
                }
                3 -> {
                    _fcmToken = decodeNullableSerializableElement(descriptor, 3, String.serializer(), _fcmToken)
                    seen = seen or 8
                }
                4 -> {
                    _endpointId = decodeNullableSerializableElement(descriptor, 4, String.serializer(), _endpointId)
                    // Bits run 1, 2, 4, 8, 0x10, 0x20 for indices 0 to 5, so input with all six
                    // elements gives seen = 0x3F.
                    seen = seen or 0x10
                }
                5 -> {
                    _silent = decodeBooleanElement(descriptor, 5)
                    seen = seen or 0x20
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // Fields missing from the input stay null or false here. Example: input with only app
        // gives seen = 4 with null name and platform. Unlike ApiDeviceResponse, the mask is the
        // first constructor argument.
        ApiDevice(seen, _name, _platform, _appType, _fcmToken, _endpointId, _silent)
    }

    override fun serialize(encoder: Encoder, value: ApiDevice) {
        val obj = value
        encoder.encodeStructure(descriptor) {
            val serializers = ApiDevice.childSerializers
            // The name is compared with Build.MODEL, the running device's model; a name equal to
            // it is left out unless defaults are requested.
            if (shouldEncodeElementDefault(descriptor, 0) || obj.deviceName != Build.MODEL) {
                encodeStringElement(descriptor, 0, obj.deviceName)
            }
            // "android" is treated as the default platform and skipped; any other platform string
            // is written.
            if (shouldEncodeElementDefault(descriptor, 1) || obj.platform != "android") {
                encodeStringElement(descriptor, 1, obj.platform)
            }
            // No default check applies to app: it is written on every call, matching isOptional =
            // false in the descriptor.
            encodeSerializableElement(descriptor, 2, serializers[2].value as KSerializer<AppType>, obj.appType)
            if (shouldEncodeElementDefault(descriptor, 3) || obj.fcmToken != null) {
                encodeNullableSerializableElement(descriptor, 3, String.serializer(), obj.fcmToken)
            }
            if (shouldEncodeElementDefault(descriptor, 4) || obj.endpointId != null) {
                encodeNullableSerializableElement(descriptor, 4, String.serializer(), obj.endpointId)
            }
            // As for ApiDeviceResponse, silent is written only when true or when the format
            // requests defaults.
            if (shouldEncodeElementDefault(descriptor, 5) || obj.silent != false) {
                encodeBooleanElement(descriptor, 5, obj.silent)
            }
        }
    }
}
