/*
 * Converts ApiChangePostingInBoxGroup to and from a JSON object. fromJson fills three nullable
 * locals from keys in any order and skips unknown keys. It calls the constructor only after the
 * object closes, so a JSON null fails on its key while an absent key fails at construction. toJson
 * writes box_id, box_group_id and posting_ids in that order.
 */
package com.evberio.hey.models.api

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ApiChangePostingInBoxGroupJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiChangePostingInBoxGroup>() {
  private val options: JsonReader.Options = JsonReader.Options.of("box_id", "box_group_id",
      "posting_ids")
  /**
   * Shared by box_id and box_group_id, since the adapter depends only on the type.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "boxId")
  /**
   * Built from a List<Long> parameterized type so each element is decoded as a boxed Long.
   */
  private val listOfLongAdapter: JsonAdapter<List<Long>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
      emptySet(), "postingIds")

  override fun fromJson(reader: JsonReader): ApiChangePostingInBoxGroup {
    var boxId: Long? = null
    var groupId: Long? = null
    var postingIds: List<Long>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A repeated key overwrites the earlier value, so the last occurrence wins.
          boxId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("boxId", "box_id", reader)
        }
        1 -> {
          groupId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId",
              "box_group_id", reader)
        }
        2 -> {
          postingIds = listOfLongAdapter.fromJson(reader) ?: throw Util.unexpectedNull("postingIds",
              "posting_ids", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiChangePostingInBoxGroup(
        boxId = boxId ?: throw Util.missingProperty("boxId", "box_id", reader),
        groupId = groupId ?: throw Util.missingProperty("groupId", "box_group_id", reader),
        postingIds = postingIds ?: throw Util.missingProperty("postingIds", "posting_ids", reader)
    )
  }

  /**
   * Null input throws, so callers holding a nullable value wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: ApiChangePostingInBoxGroup?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("box_id")
    longAdapter.toJson(writer, value.boxId)
    writer.name("box_group_id")
    longAdapter.toJson(writer, value.groupId)
    writer.name("posting_ids")
    listOfLongAdapter.toJson(writer, value.postingIds)
    writer.endObject()
  }

  /**
   * 48 is the exact length: 21 for "GeneratedJsonAdapter(", 26 for the class name and 1 for ")".
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("ApiChangePostingInBoxGroup").append(')') }
}
