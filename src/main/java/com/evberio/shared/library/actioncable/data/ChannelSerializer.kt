/*
 * Converts a Channel to and from a flat string map that holds the identifier under the "channel"
 * key, next to the params. Writing emits that map directly. Reading expects a single string whose
 * text is JSON for such a map, and parses it with the shared JsonHolder configuration.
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

@OptIn(ExperimentalSerializationApi::class)
object ChannelSerializer : KSerializer<Channel> {
    private val mapSerializer = MapSerializer(String.serializer(), String.serializer())

    override val descriptor: SerialDescriptor = SerialDescriptor("Channel", mapSerializer.descriptor)

    override fun serialize(encoder: Encoder, value: Channel) {
        // The identifier goes in first and the params are added after it, so a param keyed
        // "channel" replaces it. For example, Channel("Room", {"id":"1"}) writes
        // {"channel":"Room","id":"1"}.
        val valuesMap: MutableMap<String, String> = mutableMapOf(CHANNEL_KEY to value.identifier)
        valuesMap.putAll(value.params)
        encoder.encodeSerializableValue(mapSerializer, valuesMap)
    }

    override fun deserialize(decoder: Decoder): Channel {
        val valuesMap = JsonHolder.json.decodeFromString(
            MapSerializer(String.serializer(), String.serializer()),
            decoder.decodeString()
        )
        // A missing "channel" key throws here. Every other key goes back into params, so the
        // example above reads back as Channel("Room", {"id":"1"}).
        val identifier = valuesMap[CHANNEL_KEY]!!
        val params = mutableMapOf<String, String>()
        valuesMap.forEach { (key, value) ->
            if (key != CHANNEL_KEY) params[key] = value
        }
        return Channel(identifier, params)
    }

}

private const val CHANNEL_KEY = "channel"
