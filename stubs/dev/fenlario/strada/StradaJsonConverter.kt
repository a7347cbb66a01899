// Stand-in for the maker's web-navigation library, its web-bridge part (not used here): a small
// working replacement with only the members that the app calls.
package dev.fenlario.strada

import android.util.Log
import kotlinx.serialization.json.Json

/** Turns message data into objects and back, through Strada.config.jsonConverter. */
abstract class StradaJsonConverter {
    companion object {
        const val NO_CONVERTER = "A Strada.config.jsonConverter must be set to encode or decode json"
        const val INVALID_CONVERTER =
            "The configured json converter must implement a StradaJsonTypeConverter or use the provided KotlinXJsonConverter."

        inline fun <reified T> toObject(jsonData: String): T? {
            return when (val converter = requireNotNull(Strada.config.jsonConverter) { NO_CONVERTER }) {
                is KotlinXJsonConverter -> converter.toObject<T>(jsonData)
                is StradaJsonTypeConverter -> converter.toObject(jsonData, T::class.java)
                else -> throw IllegalStateException(INVALID_CONVERTER)
            }
        }

        inline fun <reified T> toJson(data: T): String {
            return when (val converter = requireNotNull(Strada.config.jsonConverter) { NO_CONVERTER }) {
                is KotlinXJsonConverter -> converter.toJson(data)
                is StradaJsonTypeConverter -> converter.toJson(data, T::class.java)
                else -> throw IllegalStateException(INVALID_CONVERTER)
            }
        }
    }
}

/** A converter that works from Java classes (e.g. Gson or Moshi). */
abstract class StradaJsonTypeConverter : StradaJsonConverter() {
    abstract fun <T> toObject(jsonData: String, type: Class<T>): T?
    abstract fun <T> toJson(data: T, type: Class<T>): String
}

/** The converter for kotlinx.serialization classes; data that cannot be read gives null. */
class KotlinXJsonConverter : StradaJsonConverter() {
    val json: Json = Json { ignoreUnknownKeys = true }

    inline fun <reified T> toObject(jsonData: String): T? = try {
        json.decodeFromString<T>(jsonData)
    } catch (e: Exception) {
        Log.e("Strada", "Could not read message data as ${T::class.java.simpleName}: ${e.message}")
        null
    }

    inline fun <reified T> toJson(data: T): String = json.encodeToString(data)
}
