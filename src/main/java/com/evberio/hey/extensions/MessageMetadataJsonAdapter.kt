/*
 * Converts MessageMetadata to and from a JSON object whose only known key is "url", using Moshi's
 * nullable String adapter for the value. fromJson records which keys appeared in a bit mask and
 * builds the object through a constructor that fills in defaults for absent ones. toJson always
 * writes the "url" key, even when its value is null.
 */
package com.evberio.hey.extensions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class MessageMetadataJsonAdapter(moshi: Moshi) : JsonAdapter<MessageMetadata>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "url")

  /**
   * Filled on the first fromJson call and reused after that, so the reflective lookup is not
   * repeated.
   */
  @Volatile
  private var constructorRef: Constructor<MessageMetadata>? = null

  override fun fromJson(reader: JsonReader): MessageMetadata {
    var url_: String? = null
    // A set bit means the matching parameter was absent and takes its default value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null also lands here, so url stays null but still counts as present.
          url_ = nullableStringAdapter.fromJson(reader)
          // Clearing bit 0 turns the mask from -1 into -2, which marks url as supplied.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The constructor takes the url, the Int mask and a marker argument; for each set mask bit it
    // uses the Kotlin default, so an absent url becomes null.
    val localConstructor: Constructor<MessageMetadata> = this.constructorRef
        ?: MessageMetadata::class.java.getDeclaredConstructor(String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
    return localConstructor.newInstance(
        url_,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: MessageMetadata?) {
    // A null value is rejected here instead of being written as JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(MessageMetadata)"
}
