/*
 * Converts SearchHistoryItem to and from JSON using three delegate adapters: one for the required
 * main_term string, one shared by the four Option filters and one shared by the six optional
 * string filters. fromJson fills a local for each key and clears one mask bit for each optional
 * key it reads. main_term must be present and non-null. When all ten optional keys were seen, the
 * constructor is called directly. Otherwise a cached reflective constructor receives the mask so
 * the unseen filters take their defaults. toJson calls name for all eleven keys in declaration
 * order.
 */
package com.evberio.hey.library.origin.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchHistoryItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SearchHistoryItem>() {
  /**
   * Each name's index is the when branch that handles it in fromJson, so reordering this list
   * means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "main_term",
    "box",
    "has_attachment",
    "included_words",
    "excluded_words",
    "exact_phrase",
    "from",
    "to",
    "subject",
    "date",
    "label"
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
    String::class.java, emptySet(),
    "mainTerm"
  )

  /**
   * Used for box, hasAttachment, date and label alike, since all four share one type.
   */
  private val nullableOptionAdapter: JsonAdapter<AdvancedSearchFilters.Option?> =
    moshi.adapter<AdvancedSearchFilters.Option?>(
      AdvancedSearchFilters.Option::class.java, emptySet(),
      "box"
    )

  /**
   * Shared by the six nullable string filters.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
    String::class.java, emptySet(),
    "includedWords"
  )

  @Volatile
  private var constructorRef: Constructor<SearchHistoryItem>? = null

  override fun fromJson(reader: JsonReader): SearchHistoryItem {
    // Starts with every bit set. Bit n stands for constructor parameter n, so bits 1 to 10 belong
    // to the optional filters and bit 0 is never cleared.
    var mask0 = -1
    var mainTerm: String? = null
    var box: AdvancedSearchFilters.Option? = null
    var hasAttachment: AdvancedSearchFilters.Option? = null
    var includedWords: String? = null
    var excludedWords: String? = null
    var exactPhrase: String? = null
    var from: String? = null
    var to: String? = null
    var subject: String? = null
    var date: AdvancedSearchFilters.Option? = null
    var label: AdvancedSearchFilters.Option? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for main_term throws here. An absent key throws after the loop.
        0 -> mainTerm = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "mainTerm", "main_term", reader
        )
        1 -> {
          box = nullableOptionAdapter.fromJson(reader)
          // The bit is cleared even when the value is JSON null, so an explicit null is kept
          // instead of being replaced by a default.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          hasAttachment = nullableOptionAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          includedWords = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          excludedWords = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          exactPhrase = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          from = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          to = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          subject = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          date = nullableOptionAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          label = nullableOptionAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffff801 is -1 with bits 1 to 10 cleared, meaning every optional key was seen. Example:
    // {"main_term":"a","to":"b"} clears only bit 7, giving 0xffffff7f, so the reflective path runs
    // and the other nine filters default.
    if (mask0 == 0xfffff801.toInt()) {
      return SearchHistoryItem(
        mainTerm = mainTerm ?: throw Util.missingProperty("mainTerm", "main_term", reader),
        box = box,
        hasAttachment = hasAttachment,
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
      // Missing properties fall back to their defaults via the synthetic constructor.
      val localConstructor: Constructor<SearchHistoryItem> = this.constructorRef
        ?: SearchHistoryItem::class.java.getDeclaredConstructor(
          String::class.java,
          AdvancedSearchFilters.Option::class.java,
          AdvancedSearchFilters.Option::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          AdvancedSearchFilters.Option::class.java,
          AdvancedSearchFilters.Option::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
      // Bit 0 stays set in mask0, which has no effect because mainTerm has no default. The
      // trailing null fills the marker parameter.
      return localConstructor.newInstance(
        mainTerm ?: throw Util.missingProperty("mainTerm", "main_term", reader),
        box,
        hasAttachment,
        includedWords,
        excludedWords,
        exactPhrase,
        from,
        to,
        subject,
        date,
        label,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SearchHistoryItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("main_term")
    stringAdapter.toJson(writer, value_.mainTerm)
    writer.name("box")
    nullableOptionAdapter.toJson(writer, value_.box)
    writer.name("has_attachment")
    nullableOptionAdapter.toJson(writer, value_.hasAttachment)
    writer.name("included_words")
    nullableStringAdapter.toJson(writer, value_.includedWords)
    writer.name("excluded_words")
    nullableStringAdapter.toJson(writer, value_.excludedWords)
    writer.name("exact_phrase")
    nullableStringAdapter.toJson(writer, value_.exactPhrase)
    writer.name("from")
    nullableStringAdapter.toJson(writer, value_.from)
    writer.name("to")
    nullableStringAdapter.toJson(writer, value_.to)
    writer.name("subject")
    nullableStringAdapter.toJson(writer, value_.subject)
    writer.name("date")
    nullableOptionAdapter.toJson(writer, value_.date)
    writer.name("label")
    nullableOptionAdapter.toJson(writer, value_.label)
    writer.endObject()
  }

  /**
   * Capacity 39 equals the length of GeneratedJsonAdapter(SearchHistoryItem).
   */
  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("SearchHistoryItem").append(')')
  }
}
