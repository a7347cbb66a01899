/*
 * Converts SearchHistoryItem to and from a JSON object for Moshi. fromJson reads keys in any order
 * into locals and records in a bitmask which defaulted properties were seen. If all of them were
 * seen, it builds the item with the plain constructor; otherwise it uses Kotlin's synthetic
 * defaults constructor, which it looks up by reflection once and caches. toJson writes every
 * property in a fixed key order. The three child adapters are resolved from the Moshi instance
 * once, at construction.
 */
package com.evberio.hey.models

import com.evberio.hey.models.AdvancedSearchFilters.Option
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchHistoryItemJsonAdapter(moshi: Moshi) : JsonAdapter<SearchHistoryItem>() {
  /**
   * selectName returns a key's index in this list, so the order here must match the branches in
   * fromJson; any other key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("main_term",
      "box", "included_words", "excluded_words", "exact_phrase", "from", "to", "subject", "date",
      "label")

  /**
   * One adapter serves every non-null String property, and it can still return null for a JSON
   * null, which fromJson turns into an error for main_term.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "mainTerm")

  private val nullableOptionAdapter: JsonAdapter<Option?> =
      moshi.adapter(Option::class.java, setOf(), "box")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      setOf(), "includedWords")

  @Volatile
  private var constructorRef: Constructor<SearchHistoryItem>? = null

  override fun fromJson(reader: JsonReader): SearchHistoryItem {
    // Each cleared bit marks a parameter with a default value that was present in the JSON
    var mask0 = -1
    var mainTerm: String? = null
    var box: Option? = null
    var includedWords: String? = null
    var excludedWords: String? = null
    var exactPhrase: String? = null
    var from: String? = null
    var to: String? = null
    var subject: String? = null
    var date: Option? = null
    var label: Option? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws at once, but an absent key is caught only after the loop; a
        // duplicate key simply overwrites the earlier value.
        0 -> mainTerm = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mainTerm",
            "main_term", reader)
        1 -> {
          box = nullableOptionAdapter.fromJson(reader)
          // Bit n stands for the nth constructor parameter; bit 0 (mainTerm) is never cleared
          // because that parameter has no default.
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          includedWords = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          excludedWords = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          exactPhrase = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          from = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          to = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          subject = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          date = nullableOptionAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          label = nullableOptionAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffc01 is -1 with bits 1 to 9 cleared, so it matches only when every optional key
    // appeared. For example, JSON without "box" leaves bit 1 set, which gives 0xfffffc03 and takes
    // the reflective path.
    if (mask0 == 0xfffffc01.toInt()) {
      // All parameters with default values are present
      return SearchHistoryItem(
          mainTerm = mainTerm ?: throw Util.missingProperty("mainTerm", "main_term", reader),
          box = box,
          includedWords = includedWords,
          excludedWords = excludedWords,
          exactPhrase = exactPhrase,
          from = from,
          to = to,
          subject = subject,
          date = date,
          label = label
      )
    } else {
      // Let the synthetic defaults constructor fill in the missing parameters
      val localConstructor: Constructor<SearchHistoryItem> = this.constructorRef
          ?: SearchHistoryItem::class.java.getDeclaredConstructor(String::class.java,
              Option::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, Option::class.java,
              Option::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Set bits in mask0 tell the constructor which arguments to replace with the declared
      // defaults; the nulls passed in those slots are ignored.
      return localConstructor.newInstance(
          mainTerm ?: throw Util.missingProperty("mainTerm", "main_term", reader),
          box,
          includedWords,
          excludedWords,
          exactPhrase,
          from,
          to,
          subject,
          date,
          label,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Null properties are written as JSON null, so whether those keys appear in the output depends
   * on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: SearchHistoryItem?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("main_term")
    stringAdapter.toJson(writer, value.mainTerm)
    writer.name("box")
    nullableOptionAdapter.toJson(writer, value.box)
    writer.name("included_words")
    nullableStringAdapter.toJson(writer, value.includedWords)
    writer.name("excluded_words")
    nullableStringAdapter.toJson(writer, value.excludedWords)
    writer.name("exact_phrase")
    nullableStringAdapter.toJson(writer, value.exactPhrase)
    writer.name("from")
    nullableStringAdapter.toJson(writer, value.from)
    writer.name("to")
    nullableStringAdapter.toJson(writer, value.to)
    writer.name("subject")
    nullableStringAdapter.toJson(writer, value.subject)
    writer.name("date")
    nullableOptionAdapter.toJson(writer, value.date)
    writer.name("label")
    nullableOptionAdapter.toJson(writer, value.label)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SearchHistoryItem)"
}
