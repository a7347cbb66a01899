/*
 * Turns a raw server JSON string into one of six ServerMessage types. It picks the subtype with a
 * sealed-class serializer built from explicit, parallel lists of classes and their serializers.
 * Failures are logged and returned as null, so callers never see an exception from parsing.
 */
package com.evberio.shared.library.actioncable.data

import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import com.evberio.shared.library.logging.infrastructure.ClogTelemetry
import json.JsonHolder
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

object MessageParser {

    fun parse(jsonString: String): ServerMessage? {
        try {
            return JsonHolder.json.decodeFromString(
                serializer(),
                jsonString
            )
        } catch (e: Exception) {
            // Any exception, from malformed JSON to an unknown type or a missing field, is logged
            // at level E under the "ActionCable" tag and becomes a null result.
            ClogLogger.log(ClogLevel.E, "ActionCable", ClogTelemetry.Default, "Failed to de-serialize Message: $e", null)
            return null
        }
    }

    /**
     * The class array and the serializer array are matched by position, so a new message type must
     * be added at the same index in both. Each call builds a new serializer instance.
     */
    @OptIn(InternalSerializationApi::class)
    fun serializer(): KSerializer<ServerMessage> = SealedClassSerializer<ServerMessage>(
        "com.evberio.shared.library.actioncable.data.Message",
        ServerMessage::class,
        arrayOf(
            ConfirmSubscriptionMessage::class,
            DataMessage::class,
            DisconnectMessage::class,
            PingMessage::class,
            RejectSubscriptionMessage::class,
            WelcomeMessage::class
        ),
        arrayOf(
            ConfirmSubscriptionMessage.serializer(),
            DataMessage.serializer(),
            DisconnectMessage.INSTANCE.serializer(),
            PingMessage.serializer(),
            RejectSubscriptionMessage.serializer(),
            WelcomeMessage.INSTANCE.serializer()
        )
    )

}
