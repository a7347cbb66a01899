/*
 * Converts ApiBox to and from a JSON object with id, kind, name, app_url, url and a postings list
 * of ApiPosting, with each posting handled by the adapter Moshi supplies. fromJson collects the
 * values into locals and skips unknown keys. It then calls the ApiBox constructor directly when
 * postings was present. Otherwise it uses the reflective defaults constructor, cached in
 * constructorRef, so postings takes its declared default. toJson writes all six keys in a fixed
 * order.
 */
package com.evberio.hey.models.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.NullPointerException
import java.lang.reflect.Constructor

class ApiBoxJsonAdapter(moshi: Moshi) : JsonAdapter<ApiBox>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "kind", "name", "app_url",
      "url", "postings")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")
  /**
   * One String adapter is reused for kind, name, app_url and url.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "kind")
  /**
   * The parameterized type List<ApiPosting> lets Moshi supply an adapter for the element type.
   */
  private val listOfApiPostingAdapter: JsonAdapter<List<ApiPosting>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiPosting::class.java),
      emptySet(), "postings")

  /**
   * Holds the looked-up defaults constructor. It is volatile so a lookup is shared across threads;
   * racing first calls may each look it up, and whichever result is stored last is kept.
   */
  @Volatile
  private var constructorRef: Constructor<ApiBox>? = null

  override fun fromJson(reader: JsonReader): ApiBox {
    var id: Long? = null
    var kind: String? = null
    var name: String? = null
    var appUrl: String? = null
    var url: String? = null
    var postings: List<ApiPosting>? = null
    // A set bit means the matching constructor parameter should take its default; -1 starts with
    // all bits set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Each required field throws unexpectedNull on a JSON null. A repeated key keeps its last
        // value.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> kind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind",
            reader)
        2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        3 -> appUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appUrl",
            "app_url", reader)
        4 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        5 -> {
          postings = listOfApiPostingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("postings",
              "postings", reader)
          // 0x20 is 1 shl 5, the bit for postings, which is constructor parameter index 5.
          // Clearing it marks postings as supplied.
          mask0 = mask0 and 0x20.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffdf is -1 with only bit 5 cleared, so it matches exactly when postings was read, and
    // the non-null assertion below then holds. Absent required keys throw missingProperty in
    // either branch.
    return if (mask0 == 0xffffffdf.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ApiBox(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
          name = name ?: throw Util.missingProperty("name", "name", reader),
          appUrl = appUrl ?: throw Util.missingProperty("appUrl", "app_url", reader),
          url = url ?: throw Util.missingProperty("url", "url", reader),
          postings = postings!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<ApiBox> = this.constructorRef ?: ApiBox::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // When this branch runs, postings is still null and bit 5 is set, so the constructor
      // substitutes the default for postings.
      localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          kind ?: throw Util.missingProperty("kind", "kind", reader),
          name ?: throw Util.missingProperty("name", "name", reader),
          appUrl ?: throw Util.missingProperty("appUrl", "app_url", reader),
          url ?: throw Util.missingProperty("url", "url", reader),
          postings,
          mask0,
          null
      )
    }
  }

  /**
   * Null input throws; use nullSafe() to write null.
   */
  override fun toJson(writer: JsonWriter, value: ApiBox?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.name("kind")
    stringAdapter.toJson(writer, value.kind)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("app_url")
    stringAdapter.toJson(writer, value.appUrl)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("postings")
    listOfApiPostingAdapter.toJson(writer, value.postings)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ApiBox)"
}
