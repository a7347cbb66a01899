/*
 * Reads and writes a Button as a JSON object holding one "title" string, handing the string itself
 * to an adapter from Moshi. fromJson loops over the object's names, stores the latest "title" and
 * discards unknown names together with their values. It builds the Button only once the object is
 * closed, and toJson writes the single field.
 */
package com.evberio.hey.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SendLaterComponent_ButtonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SendLaterComponent.Button>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "title")

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("SendLaterComponent.Button").append(')') }

  public override fun fromJson(reader: JsonReader): SendLaterComponent.Button {
    var title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for title throws here, which is a different error from the
        // missing-property error thrown at construction when the key never appears.
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SendLaterComponent.Button(
        title = title ?: throw Util.missingProperty("title", "title", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SendLaterComponent.Button?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}
