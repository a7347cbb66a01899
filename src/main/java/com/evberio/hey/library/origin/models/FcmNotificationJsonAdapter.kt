/*
 * Converts an FcmNotification to and from a flat JSON object of eleven keys, five read as longs
 * and six as strings. fromJson collects each key into a nullable local as it appears, in any
 * order, and skips unknown keys. It then passes the locals to the constructor, and every key
 * except "avatar_url" must be present and non-null or the read throws. toJson writes the fields in
 * a fixed order. The three adapters are taken from Moshi once, at construction, and each is shared
 * by every field of its type.
 */
package com.evberio.hey.library.origin.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FcmNotificationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FcmNotification>() {

  /**
   * The index of each name here is its branch number in fromJson's when, so 7 is "url" and 8 is
   * "avatar_url"; the two lists must stay aligned.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("identity_id", "account_id",
      "user_id", "posting_id", "topic_id", "title", "body", "url", "avatar_url", "creator_name",
      "expanded_body")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      setOf(), "identityId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      setOf(), "originalAvatarUrl")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("FcmNotification").append(')') }

  override fun fromJson(reader: JsonReader): FcmNotification {
    // Locals start as null so that, after the loop, null means the key never appeared, or for
    // originalAvatarUrl that it appeared as null.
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
      // selectName returns -1 for a name not in options; a repeated key overwrites the earlier
      // value.
      when (reader.selectName(options)) {
        0 -> identityId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("identityId",
            "identity_id", reader)
        1 -> accountId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountId",
            "account_id", reader)
        2 -> userId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
            "user_id", reader)
        3 -> postingId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("postingId",
            "posting_id", reader)
        4 -> topicId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topicId",
            "topic_id", reader)
        5 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        6 -> body = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body", "body",
            reader)
        7 -> originalUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "originalUrl", "url", reader)
        // There is no null check here: {"avatar_url":null} and an object without "avatar_url" both
        // yield originalAvatarUrl = null.
        8 -> originalAvatarUrl = nullableStringAdapter.fromJson(reader)
        9 -> creatorName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("creatorName",
            "creator_name", reader)
        10 -> expandedBody = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "expandedBody", "expanded_body", reader)
        -1 -> {
          // The name is skipped before its value so the reader moves past the whole unknown entry.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked in constructor order, so when several are missing the error
    // names the first one, for example identityId before accountId.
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
        creatorName = creatorName ?: throw Util.missingProperty("creatorName", "creator_name", reader),
        expandedBody = expandedBody ?: throw Util.missingProperty("expandedBody", "expanded_body",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FcmNotification?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("identity_id")
    longAdapter.toJson(writer, value_.identityId)
    writer.name("account_id")
    longAdapter.toJson(writer, value_.accountId)
    writer.name("user_id")
    longAdapter.toJson(writer, value_.userId)
    writer.name("posting_id")
    longAdapter.toJson(writer, value_.postingId)
    writer.name("topic_id")
    longAdapter.toJson(writer, value_.topicId)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("body")
    stringAdapter.toJson(writer, value_.body)
    writer.name("url")
    stringAdapter.toJson(writer, value_.originalUrl)
    writer.name("avatar_url")
    // The writer's serializeNulls setting decides whether a null avatar URL is written as
    // "avatar_url":null or left out.
    nullableStringAdapter.toJson(writer, value_.originalAvatarUrl)
    writer.name("creator_name")
    stringAdapter.toJson(writer, value_.creatorName)
    writer.name("expanded_body")
    stringAdapter.toJson(writer, value_.expandedBody)
    writer.endObject()
  }
}
