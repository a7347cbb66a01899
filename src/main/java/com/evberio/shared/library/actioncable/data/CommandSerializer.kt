/*
 * Converts a Command to and from a map of three strings, where the channel identifier and the data
 * map are each encoded as nested JSON text. Writing uses Channel.serializer() and a string map
 * serializer for the nested values. Reading reverses this: it parses the outer string into the
 * map, then decodes each nested string.
 */
package com.evberio.shared.library.actioncable.data

import json.JsonHolder
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

private val COMMAND_VALUE_MAP_SERIALIZER = MapSerializer(String.serializer(), String.serializer())

@OptIn(ExperimentalSerializationApi::class)
object CommandSerializer : KSerializer<Command> {
    override val descriptor: SerialDescriptor = SerialDescriptor("Command", COMMAND_VALUE_MAP_SERIALIZER.descriptor)

    // The identifier and data values are carried as nested JSON strings.
    override fun serialize(encoder: Encoder, value: Command) {
        val valuesMap = mapOf(
            COMMAND to value.command,
            IDENTIFIER to value.identifier,
            DATA to value.data
        )
        // Each value becomes a string. The command stays as it is, while Command("subscribe",
        // Channel("Room", {}), {}) gives identifier {"channel":"Room"} and data {} as text.
        val stringValuesMap = valuesMap.mapValues {
            when (it.key) {
                IDENTIFIER -> JsonHolder.json.encodeToString(
                    Channel.serializer(),
                    it.value as Channel
                )

                COMMAND -> it.value as String
                DATA -> JsonHolder.json.encodeToString(
                    MapSerializer(String.serializer(), String.serializer()), it.value as Map<String, String>
                )

                else -> throw Exception("Invalid Identifier")
            }
        }
        encoder.encodeSerializableValue(COMMAND_VALUE_MAP_SERIALIZER, stringValuesMap)
    }

    override fun deserialize(decoder: Decoder): Command {
        // The whole command is read as one string of JSON text, then parsed into the three-key
        // map.
        val valuesMap = decoder.decodeString().let {
            JsonHolder.json.decodeFromString(MapSerializer(String.serializer(), String.serializer()), it)
        }
        // A missing command, identifier or data key throws at its !! here or below.
        val command = valuesMap[COMMAND]!!
        // The identifier text is decoded with Channel.serializer(), so
        // ChannelSerializer.deserialize handles it, including its required "channel" key.
        val identifier = JsonHolder.json.decodeFromString(
            Channel.serializer(),
            valuesMap[IDENTIFIER]!!
        )
        val data = JsonHolder.json.decodeFromString(
            MapSerializer(String.serializer(), String.serializer()),
            valuesMap[DATA]!!
        )
        return Command(command, identifier, data)

    }

}

private const val COMMAND = "command"
private const val IDENTIFIER = "identifier"
private const val DATA = "data"
