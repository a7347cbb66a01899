// Stand-in for the maker's web-navigation library, its web-bridge part (not used here): a small
// working replacement with only the members that the app calls.
package dev.fenlario.strada

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken

/** A message between the page and a bridge component: its event and its JSON data. */
data class Message(
    val id: String,
    val component: String,
    val event: String,
    val metadata: Metadata?,
    val jsonData: String,
) {
    fun replacing(event: String = this.event, jsonData: String = this.jsonData): Message =
        Message(id, component, event, metadata, jsonData)

    inline fun <reified T> replacing(event: String = this.event, data: T): Message =
        replacing(event, StradaJsonConverter.toJson(data))

    inline fun <reified T> data(): T? = StradaJsonConverter.toObject(jsonData)
}

/** The page the message came from. */
data class Metadata(val url: String)

/** A message as the page's bridge writes it: the metadata inside the data object. */
internal class InternalMessage(
    val id: String?,
    val component: String?,
    val event: String?,
    val data: JsonObject?,
) {
    fun toMessage(): Message {
        val data = data?.deepCopy() ?: JsonObject()
        val url = data.getAsJsonObject("metadata")?.get("url")?.takeIf { it.isJsonPrimitive }?.asString
        data.remove("metadata")
        return Message(id.orEmpty(), component.orEmpty(), event.orEmpty(), url?.let { Metadata(it) }, data.toString())
    }

    companion object {
        fun fromMessage(message: Message): InternalMessage {
            val data = runCatching { JsonParser.parseString(message.jsonData) }.getOrNull()
                ?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
            message.metadata?.let { data.add("metadata", JsonObject().apply { addProperty("url", it.url) }) }
            return InternalMessage(message.id, message.component, message.event, data)
        }

        /** Null for JSON that is not a message (no id, component or event). */
        fun fromJson(json: String?): InternalMessage? {
            if (json.isNullOrBlank()) return null
            val message = runCatching { json.toObject(object : TypeToken<InternalMessage>() {}) }.getOrNull()
            return message?.takeIf { it.id != null && it.component != null && it.event != null }
        }
    }
}
