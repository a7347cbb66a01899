package json

import com.evberio.shared.library.actioncable.data.DataMessage
import com.evberio.shared.library.actioncable.data.ServerMessage
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule

/**
 * The Json that the ActionCable serializers share. Server messages carry their kind under "type",
 * except data messages, which carry none; pings carry a bare number as their message, and
 * disconnects carry fields that the app does not read.
 */
object JsonHolder {
    val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        serializersModule = SerializersModule {
            polymorphicDefaultDeserializer(ServerMessage::class) { if (it == null) DataMessage.serializer() else null }
        }
    }
}
