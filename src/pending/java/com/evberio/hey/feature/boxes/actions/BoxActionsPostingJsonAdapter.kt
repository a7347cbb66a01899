/*
 * Converts a BoxActionsPosting to and from a JSON object with Moshi, using one shared adapter per
 * value type. Reading collects each known key into a nullable local, skips unknown keys, and
 * builds the posting only after the whole object is consumed. At that point every field except
 * bubbleUpSchedule must have been present and non-null, or a Moshi error is thrown. Writing needs
 * a non-null value and emits all ten keys in a fixed order.
 */
package com.evberio.hey.feature.boxes.actions

import com.evberio.hey.models.database.PostingBubbleUpSchedule
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BoxActionsPostingJsonAdapter(moshi: Moshi) : JsonAdapter<BoxActionsPosting>() {
  /**
   * The index of each name here must match its branch in fromJson: "id" is 0 and "boxGroupId" is
   * 9. Reordering one list without the other would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "accountId",
      "scopeId", "scopeType", "seen", "muted", "observedAt", "bubbledUp",
      "bubbleUpSchedule", "boxGroupId")

  /**
   * Shared by id, accountId, scopeId and boxGroupId.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
      emptySet(), "id")

  /**
   * Shared by scopeType and observedAt, so observedAt is kept as its raw JSON string and not
   * parsed into a time type.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "scopeType")

  /**
   * Shared by seen, muted and bubbledUp.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "seen")

  /**
   * The only adapter whose result is allowed to be null.
   */
  private val nullablePostingBubbleUpScheduleAdapter: JsonAdapter<PostingBubbleUpSchedule?> =
      moshi.adapter<PostingBubbleUpSchedule?>(PostingBubbleUpSchedule::class.java, emptySet(),
      "bubbleUpSchedule")

  /**
   * 39 is exactly the length of the returned text (21 + 17 + 1 characters), so the builder never
   * grows.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("BoxActionsPosting").append(')') }

  override fun fromJson(reader: JsonReader): BoxActionsPosting {
    // Every local starts null so that, after the loop, a key that never appeared can be told apart
    // from one that was read.
    var id: Long? = null
    var accountId: Long? = null
    var scopeId: Long? = null
    var scopeType: String? = null
    var seen: Boolean? = null
    var muted: Boolean? = null
    var observedAt: String? = null
    var bubbledUp: Boolean? = null
    var bubbleUpSchedule: PostingBubbleUpSchedule? = null
    var boxGroupId: Long? = null
    reader.beginObject()
    // If a key appears twice, the later value overwrites the earlier one.
    while (reader.hasNext()) {
      // selectName returns -1 for any name not in options.
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field fails at once, for example {"id": null},
        // before the rest of the object is read.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> accountId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountId",
            "accountId", reader)
        2 -> scopeId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scopeId",
            "scopeId", reader)
        3 -> scopeType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scopeType",
            "scopeType", reader)
        4 -> seen = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("seen", "seen",
            reader)
        5 -> muted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("muted", "muted",
            reader)
        6 -> observedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("observedAt",
            "observedAt", reader)
        7 -> bubbledUp = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bubbledUp",
            "bubbledUp", reader)
        // A JSON null and an absent key both leave bubbleUpSchedule as null.
        8 -> bubbleUpSchedule = nullablePostingBubbleUpScheduleAdapter.fromJson(reader)
        9 -> boxGroupId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("boxGroupId",
            "boxGroupId", reader)
        -1 -> {
          // Both calls are needed to drop the unknown name and its value, so an extra "foo": [1,
          // 2] is ignored without error.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required key that never appeared throws missingProperty here, after the object has been
    // fully read.
    return BoxActionsPosting(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        accountId = accountId ?: throw Util.missingProperty("accountId", "accountId", reader),
        scopeId = scopeId ?: throw Util.missingProperty("scopeId", "scopeId", reader),
        scopeType = scopeType ?: throw Util.missingProperty("scopeType", "scopeType", reader),
        seen = seen ?: throw Util.missingProperty("seen", "seen", reader),
        muted = muted ?: throw Util.missingProperty("muted", "muted", reader),
        observedAt = observedAt ?: throw Util.missingProperty("observedAt", "observedAt", reader),
        bubbledUp = bubbledUp ?: throw Util.missingProperty("bubbledUp", "bubbledUp", reader),
        bubbleUpSchedule = bubbleUpSchedule,
        boxGroupId = boxGroupId ?: throw Util.missingProperty("boxGroupId", "boxGroupId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: BoxActionsPosting?) {
    // A null posting is rejected, so callers that may pass null must use nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options. The bubbleUpSchedule name is written even
    // when its value is null.
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.name("accountId")
    longAdapter.toJson(writer, value.accountId)
    writer.name("scopeId")
    longAdapter.toJson(writer, value.scopeId)
    writer.name("scopeType")
    stringAdapter.toJson(writer, value.scopeType)
    writer.name("seen")
    booleanAdapter.toJson(writer, value.seen)
    writer.name("muted")
    booleanAdapter.toJson(writer, value.muted)
    writer.name("observedAt")
    stringAdapter.toJson(writer, value.observedAt)
    writer.name("bubbledUp")
    booleanAdapter.toJson(writer, value.bubbledUp)
    writer.name("bubbleUpSchedule")
    nullablePostingBubbleUpScheduleAdapter.toJson(writer, value.bubbleUpSchedule)
    writer.name("boxGroupId")
    longAdapter.toJson(writer, value.boxGroupId)
    writer.endObject()
  }
}
