/*
 * Converts between JSON objects and ApiPosting values with Moshi, one pass each way. fromJson
 * walks the object's keys and matches each against a fixed options table by index. It hands each
 * value to a per-type delegate adapter and collects the results in nullable locals. After the
 * object closes it builds ApiPosting, throwing for absent required keys and filling defaults for
 * the rest. toJson writes every property under the same keys and in the same order as that table,
 * so its output reads back through fromJson. The delegate adapters are fetched once from the Moshi
 * instance given to the constructor and reused on every call.
 */
package com.evberio.hey.library.origin.models.api

import com.evberio.hey.library.origin.models.Note
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * All delegate adapters are resolved from the given Moshi at construction, so a nested type with
 * no registered adapter fails when this adapter is created, not at the first parse.
 */
@Suppress("NAME_SHADOWING", "DEPRECATION")
internal class ApiPostingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiPosting>() {
  /**
   * Key table for selectName: a key's position here is the number the when branches in fromJson
   * match on, so inserting, removing or reordering a key means renumbering those branches. For
   * example, "visible_entry_count" at index 29 feeds entryCount, and "extenzions" at 21 feeds
   * extensions.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "account_id", "name",
      "summary", "entry_kind", "kind", "app_url", "app_bundle_url", "avatar_url", "updated_at",
      "active_at", "created_at", "observed_at", "seen", "muted", "bubbled_up",
      "bubble_up_waiting_on", "creator", "contacts", "collections", "folders", "extenzions",
      "workflows", "note", "preapproved_clearance", "blocked_trackers",
      "alternative_sender_name", "bubble_up_schedule", "box_group_id", "visible_entry_count",
      "includes_attachments", "bundled", "includes_calendar_invites")

  /**
   * Shared by id and accountId; the last argument only names a field in Moshi's adapter-lookup
   * error messages and does not limit which properties use the adapter.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  /**
   * One adapter serves every non-null string property: name, kind, appUrl and the four timestamps.
   * A null it returns is turned into an error by the caller.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "name")

  /**
   * Used for summary, entryKind, appBundleUrl, avatarUrl and alternativeSenderName, where a JSON
   * null is stored as null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "summary")

  /**
   * Primitive boolean type, used for seen, muted, bubbledUp, preapprovedClearance, bundled and
   * hasCalendarInvites.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "seen")

  /**
   * Boxed Boolean, so a JSON null comes back as null; used for waitingOn, blockedTrackers and
   * hasAttachments.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "waitingOn")

  private val apiContactAdapter: JsonAdapter<ApiContact> =
      moshi.adapter(ApiContact::class.java, emptySet(), "creator")

  /**
   * List adapters are built from a parameterized List<T> type. These five lists, contacts through
   * workflows, default to empty when their key is absent.
   */
  private val listOfApiContactAdapter: JsonAdapter<List<ApiContact>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiContact::class.java),
      emptySet(), "contacts")

  private val listOfApiCollectionAdapter: JsonAdapter<List<ApiCollection>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiCollection::class.java),
      emptySet(), "collections")

  private val listOfApiFolderAdapter: JsonAdapter<List<ApiFolder>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiFolder::class.java),
      emptySet(), "folders")

  private val listOfApiExtensionAdapter: JsonAdapter<List<ApiExtension>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiExtension::class.java),
      emptySet(), "extensions")

  private val listOfApiWorkflowAdapter: JsonAdapter<List<ApiWorkflow>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiWorkflow::class.java),
      emptySet(), "workflows")

  private val nullableNoteAdapter: JsonAdapter<Note?> = moshi.adapter(Note::class.java, emptySet(),
      "note")

  private val nullableApiBubbleUpScheduleAdapter: JsonAdapter<ApiBubbleUpSchedule?> =
      moshi.adapter(ApiBubbleUpSchedule::class.java, emptySet(), "bubbleUpSchedule")

  /**
   * The boxed Long and Int types (javaObjectType) let box_group_id and visible_entry_count hold
   * null instead of requiring a number.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "boxGroupId")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "entryCount")

  @Volatile
  private var constructorRef: Constructor<ApiPosting>? = null

  /**
   * Every key is read into a local, so key order in the input does not matter, and a repeated key
   * keeps its last value. A required property fails in one of two ways: a null returned by its
   * delegate throws unexpectedNull while reading, and an absent key throws missingProperty after
   * the object closes.
   */
  override fun fromJson(reader: JsonReader): ApiPosting {
    // A null local means the key was not seen (or was JSON null). The constructor call below
    // decides per property whether that is an error, a default or an allowed null.
    var id: Long? = null
    var accountId: Long? = null
    var name: String? = null
    var summary: String? = null
    var entryKind: String? = null
    var kind: String? = null
    var appUrl: String? = null
    var appBundleUrl: String? = null
    var avatarUrl: String? = null
    var updatedAt: String? = null
    var activeAt: String? = null
    var createdAt: String? = null
    var observedAt: String? = null
    var seen: Boolean? = null
    var muted: Boolean? = null
    var bubbledUp: Boolean? = null
    var waitingOn: Boolean? = null
    var creator: ApiContact? = null
    var contacts: List<ApiContact>? = null
    var collections: List<ApiCollection>? = null
    var folders: List<ApiFolder>? = null
    var extensions: List<ApiExtension>? = null
    var workflows: List<ApiWorkflow>? = null
    var note: Note? = null
    var preapprovedClearance: Boolean? = null
    var blockedTrackers: Boolean? = null
    var alternativeSenderName: String? = null
    var bubbleUpSchedule: ApiBubbleUpSchedule? = null
    var boxGroupId: Long? = null
    var entryCount: Int? = null
    var hasAttachments: Boolean? = null
    var bundled: Boolean? = null
    var hasCalendarInvites: Boolean? = null
    var mask0 = -1
    // beginObject throws if the next token is not an object, for example a JSON array or a bare
    // null.
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a key not in the table.
      when (reader.selectName(options)) {
        // The error names both the Kotlin property and the JSON key, as "accountId" and
        // "account_id" do on the next branch.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> accountId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountId",
            "account_id", reader)
        2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        // Optional strings store whatever the delegate returns, null included.
        3 -> summary = nullableStringAdapter.fromJson(reader)
        4 -> entryKind = nullableStringAdapter.fromJson(reader)
        5 -> kind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind",
            reader)
        6 -> appUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appUrl",
            "app_url", reader)
        7 -> appBundleUrl = nullableStringAdapter.fromJson(reader)
        8 -> avatarUrl = nullableStringAdapter.fromJson(reader)
        9 -> updatedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedAt",
            "updated_at", reader)
        10 -> activeAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activeAt",
            "active_at", reader)
        11 -> createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
            "created_at", reader)
        12 -> observedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("observedAt",
            "observed_at", reader)
        13 -> seen = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("seen", "seen",
            reader)
        14 -> muted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("muted", "muted",
            reader)
        15 -> bubbledUp = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bubbledUp",
            "bubbled_up", reader)
        16 -> {
          waitingOn = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> creator = apiContactAdapter.fromJson(reader) ?: throw Util.unexpectedNull("creator",
            "creator", reader)
        // The list keys may be absent but not null. {"contacts": null} throws here, while omitting
        // "contacts" yields emptyList() in the constructor call.
        18 -> {
          contacts = listOfApiContactAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "contacts", "contacts", reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          collections = listOfApiCollectionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "collections", "collections", reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          folders = listOfApiFolderAdapter.fromJson(reader) ?: throw Util.unexpectedNull("folders",
              "folders", reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          extensions = listOfApiExtensionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "extensions", "extenzions", reader)
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          workflows = listOfApiWorkflowAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "workflows", "workflows", reader)
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        23 -> {
          note = nullableNoteAdapter.fromJson(reader)
          mask0 = mask0 and 0xff7fffff.toInt()
        }
        // preapproved_clearance must be present and non-null with no default. The neighbouring
        // blocked_trackers at index 25 tolerates both absence and null.
        24 -> preapprovedClearance = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("preapprovedClearance", "preapproved_clearance", reader)
        25 -> blockedTrackers = nullableBooleanAdapter.fromJson(reader)
        26 -> {
          alternativeSenderName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfbffffff.toInt()
        }
        27 -> {
          bubbleUpSchedule = nullableApiBubbleUpScheduleAdapter.fromJson(reader)
          mask0 = mask0 and 0xf7ffffff.toInt()
        }
        28 -> {
          boxGroupId = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xefffffff.toInt()
        }
        29 -> {
          entryCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xdfffffff.toInt()
        }
        30 -> {
          // Because includes_attachments is read as nullable, both null and absence end up as
          // false below. By contrast, for includes_calendar_invites at index 32, absence gives
          // false but an explicit null throws.
          hasAttachments = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xbfffffff.toInt()
        }
        31 -> bundled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bundled",
            "bundled", reader)
        32 -> hasCalendarInvites = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("hasCalendarInvites", "includes_calendar_invites", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested objects and arrays included, leaving the
          // reader at the next key.
          reader.skipValue()
        }
      }
    }
    // The required checks below run in argument order: id, accountId, bundled, name and so on. If
    // both "name" and "bundled" are missing, the error reports bundled.
    reader.endObject()
    // Absent keys with defaults take them; an absent required key throws.
    return ApiPosting(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        accountId = accountId ?: throw Util.missingProperty("accountId", "account_id", reader),
        bundled = bundled ?: throw Util.missingProperty("bundled", "bundled", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        summary = summary,
        entryKind = entryKind,
        kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
        appUrl = appUrl ?: throw Util.missingProperty("appUrl", "app_url", reader),
        appBundleUrl = appBundleUrl,
        avatarUrl = avatarUrl,
        updatedAt = updatedAt ?: throw Util.missingProperty("updatedAt", "updated_at", reader),
        activeAt = activeAt ?: throw Util.missingProperty("activeAt", "active_at", reader),
        createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
        observedAt = observedAt ?: throw Util.missingProperty("observedAt", "observed_at", reader),
        seen = seen ?: throw Util.missingProperty("seen", "seen", reader),
        muted = muted ?: throw Util.missingProperty("muted", "muted", reader),
        bubbledUp = bubbledUp ?: throw Util.missingProperty("bubbledUp", "bubbled_up", reader),
        waitingOn = waitingOn,
        creator = creator ?: throw Util.missingProperty("creator", "creator", reader),
        contacts = contacts ?: emptyList(),
        collections = collections ?: emptyList(),
        folders = folders ?: emptyList(),
        extensions = extensions ?: emptyList(),
        workflows = workflows ?: emptyList(),
        note = note,
        preapprovedClearance = preapprovedClearance ?: throw
            Util.missingProperty("preapprovedClearance", "preapproved_clearance", reader),
        blockedTrackers = blockedTrackers,
        alternativeSenderName = alternativeSenderName,
        bubbleUpSchedule = bubbleUpSchedule,
        boxGroupId = boxGroupId,
        entryCount = entryCount,
        hasAttachments = hasAttachments ?: false,
        hasCalendarInvites = hasCalendarInvites ?: false,
    )
  }

  /**
   * Writes all 33 keys in options order. Nullable properties go through their nullable adapters,
   * and whether a null-valued key appears in the output follows the writer's serializeNulls
   * setting.
   */
  override fun toJson(writer: JsonWriter, value: ApiPosting?) {
    // A null top-level value is rejected rather than written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.name("account_id")
    longAdapter.toJson(writer, value.accountId)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("summary")
    nullableStringAdapter.toJson(writer, value.summary)
    writer.name("entry_kind")
    nullableStringAdapter.toJson(writer, value.entryKind)
    writer.name("kind")
    stringAdapter.toJson(writer, value.kind)
    writer.name("app_url")
    stringAdapter.toJson(writer, value.appUrl)
    writer.name("app_bundle_url")
    nullableStringAdapter.toJson(writer, value.appBundleUrl)
    writer.name("avatar_url")
    nullableStringAdapter.toJson(writer, value.avatarUrl)
    writer.name("updated_at")
    stringAdapter.toJson(writer, value.updatedAt)
    writer.name("active_at")
    stringAdapter.toJson(writer, value.activeAt)
    writer.name("created_at")
    stringAdapter.toJson(writer, value.createdAt)
    writer.name("observed_at")
    stringAdapter.toJson(writer, value.observedAt)
    writer.name("seen")
    booleanAdapter.toJson(writer, value.seen)
    writer.name("muted")
    booleanAdapter.toJson(writer, value.muted)
    writer.name("bubbled_up")
    booleanAdapter.toJson(writer, value.bubbledUp)
    writer.name("bubble_up_waiting_on")
    nullableBooleanAdapter.toJson(writer, value.waitingOn)
    writer.name("creator")
    apiContactAdapter.toJson(writer, value.creator)
    writer.name("contacts")
    listOfApiContactAdapter.toJson(writer, value.contacts)
    writer.name("collections")
    listOfApiCollectionAdapter.toJson(writer, value.collections)
    writer.name("folders")
    listOfApiFolderAdapter.toJson(writer, value.folders)
    // This key must match options index 21. If it differed, fromJson would skip it as unknown, and
    // a written posting would read back with an empty extensions list.
    writer.name("extenzions")
    listOfApiExtensionAdapter.toJson(writer, value.extensions)
    writer.name("workflows")
    listOfApiWorkflowAdapter.toJson(writer, value.workflows)
    writer.name("note")
    nullableNoteAdapter.toJson(writer, value.note)
    writer.name("preapproved_clearance")
    booleanAdapter.toJson(writer, value.preapprovedClearance)
    writer.name("blocked_trackers")
    nullableBooleanAdapter.toJson(writer, value.blockedTrackers)
    writer.name("alternative_sender_name")
    nullableStringAdapter.toJson(writer, value.alternativeSenderName)
    writer.name("bubble_up_schedule")
    nullableApiBubbleUpScheduleAdapter.toJson(writer, value.bubbleUpSchedule)
    writer.name("box_group_id")
    nullableLongAdapter.toJson(writer, value.boxGroupId)
    writer.name("visible_entry_count")
    nullableIntAdapter.toJson(writer, value.entryCount)
    writer.name("includes_attachments")
    nullableBooleanAdapter.toJson(writer, value.hasAttachments)
    // bundled is written here to match its place in options, even though the constructor call in
    // fromJson lists it third.
    writer.name("bundled")
    booleanAdapter.toJson(writer, value.bundled)
    writer.name("includes_calendar_invites")
    booleanAdapter.toJson(writer, value.hasCalendarInvites)
    writer.endObject()
  }

  /**
   * Capacity 32 is exactly the length of "GeneratedJsonAdapter(ApiPosting)": 21 + 10 + 1.
   */
  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("ApiPosting").append(')') }
}
