/*
 * Maps an FcmNotification to and from a flat JSON object of eleven snake_case keys: five long ids,
 * five required strings and the optional avatar_url. fromJson fills one nullable local per key and
 * rejects explicit nulls for every key except avatar_url. It skips unknown keys and checks for
 * missing required keys only once the object is closed. toJson writes all eleven keys in a fixed
 * order, using the same three shared adapters as reading.
 */
package com.evberio.hey.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class FcmNotificationJsonAdapter(moshi: Moshi) : JsonAdapter<FcmNotification>() {
  /**
   * Index in this list selects the when branch in fromJson, so inserting a key shifts every later
   * branch number; for example, avatar_url is 8.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("identity_id", "account_id",
      "user_id", "posting_id", "topic_id", "title", "body", "url", "avatar_url", "creator_name",
      "expanded_body")

  /**
   * Built from the primitive long type and reused for all five id keys, not only identity_id.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "identityId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * Used only for avatar_url, the one key whose JSON null is accepted.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "originalAvatarUrl")

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("FcmNotification").append(')') }

  public override fun fromJson(reader: JsonReader): FcmNotification {
    var identityId: Long? = null
    var accountId: Long? = null
    var userId: Long? = null
    var postingId: Long? = null
    var topicId: Long? = null
    var title: String? = null
    var body: String? = null
    var originalUrl: String? = null
    var originalAvatarUrl: String? = null
    var creatorName: String? = null
    var expandedBody: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> identityId = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("identityId", "identity_id", reader)
        1 -> accountId = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("accountId", "account_id", reader)
        2 -> userId = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("userId", "user_id", reader)
        3 -> postingId = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("postingId", "posting_id", reader)
        4 -> topicId = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("topicId", "topic_id", reader)
        5 -> title = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("title", "title", reader)
        6 -> body = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("body", "body", reader)
        // The JSON key "url" fills originalUrl, and the error message carries both the property
        // name and the JSON key.
        7 -> originalUrl = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("originalUrl", "url", reader)
        // No null check here: a JSON null or an absent key both leave originalAvatarUrl null.
        8 -> originalAvatarUrl = nullableStringAdapter.fromJson(reader)
        9 -> creatorName = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("creatorName", "creator_name", reader)
        10 -> expandedBody = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("expandedBody", "expanded_body", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Arguments are evaluated in order, so when several keys are missing the first in this list is
    // reported; an object lacking both user_id and title fails on user_id.
    return FcmNotification(
        identityId = identityId ?: throw Util.missingProperty("identityId", "identity_id", reader),
        accountId = accountId ?: throw Util.missingProperty("accountId", "account_id", reader),
        userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
        postingId = postingId ?: throw Util.missingProperty("postingId", "posting_id", reader),
        topicId = topicId ?: throw Util.missingProperty("topicId", "topic_id", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        body = body ?: throw Util.missingProperty("body", "body", reader),
        originalUrl = originalUrl ?: throw Util.missingProperty("originalUrl", "url", reader),
        originalAvatarUrl = originalAvatarUrl,
        creatorName = creatorName ?: throw Util.missingProperty("creatorName", "creator_name",
            reader),
        expandedBody = expandedBody ?: throw Util.missingProperty("expandedBody", "expanded_body",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: FcmNotification?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("identity_id")
    longAdapter.toJson(writer, value.identityId)
    writer.name("account_id")
    longAdapter.toJson(writer, value.accountId)
    writer.name("user_id")
    longAdapter.toJson(writer, value.userId)
    writer.name("posting_id")
    longAdapter.toJson(writer, value.postingId)
    writer.name("topic_id")
    longAdapter.toJson(writer, value.topicId)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("body")
    stringAdapter.toJson(writer, value.body)
    writer.name("url")
    // originalUrl goes back out under "url", mirroring fromJson so a round trip keeps the same
    // key.
    stringAdapter.toJson(writer, value.originalUrl)
    writer.name("avatar_url")
    // A null avatar URL is written as a JSON null value, and whether the name is kept then depends
    // on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value.originalAvatarUrl)
    writer.name("creator_name")
    stringAdapter.toJson(writer, value.creatorName)
    writer.name("expanded_body")
    stringAdapter.toJson(writer, value.expandedBody)
    writer.endObject()
  }
}
