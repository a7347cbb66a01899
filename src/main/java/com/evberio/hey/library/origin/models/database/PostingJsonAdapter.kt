/*
 * Converts Posting objects to and from JSON through Moshi, handing each property to a typed child
 * adapter that is resolved once when the adapter is built. Reading matches each key against a
 * fixed name table, stores the decoded value in a local and clears a bit in a mask for the three
 * constructor parameters that carry defaults. It then builds the Posting either by calling the
 * constructor directly or through a cached reflective defaults constructor, and afterwards assigns
 * the five list keys to mutable properties of the result. Writing emits the same keys in a fixed
 * order. The only mutable state is the cached constructor, so one instance can serve repeated
 * calls.
 */
package com.evberio.hey.library.origin.models.database

import com.evberio.hey.library.origin.models.Note
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types


import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

@Suppress(
    "DEPRECATION",
    "ArrayInDataClass",
    "RedundantVisibilityModifier",
    "UnusedImport",
)
/**
 * Every child adapter is requested from the given Moshi in the field initializers, so a type Moshi
 * cannot handle makes construction of this adapter fail rather than a later parse.
 */
public class PostingJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Posting>() {
    /**
     * selectName returns the position of a key in this list, and the when branches in fromJson
     * depend on that position, so entries must not be reordered, inserted or removed without
     * renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "accountId",
        "bundled", "name", "summary", "entryKind", "kind", "appUrl", "appBundleUrl", "avatarUrl",
        "updatedAt", "activeAt", "createdAt", "observedAt", "boxId", "boxType", "seen", "muted",
        "bubbledUp", "waitingOn", "preapprovedClearance", "blockedTrackers",
        "alternativeSenderName", "boxGroupId", "entryCount", "hasAttachments", "hasCalendarInvites",
        "creator", "note", "bubbleUpSchedule", "contacts", "projects", "folders", "extensions",
        "workflows")

    /**
     * One Long adapter serves id, accountId, boxId and boxGroupId. The trailing string only labels
     * the lookup.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "id")

    /**
     * Shared by every required Boolean key, from bundled and seen through hasCalendarInvites.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "bundled")

    /**
     * Used for keys that must be non-null, such as name, kind, appUrl and the four timestamps. A
     * null result from it is turned into an exception by the caller.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    /**
     * Same String type as stringAdapter, but the callers keep a null result for summary,
     * entryKind, appBundleUrl, avatarUrl and alternativeSenderName instead of rejecting it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "summary")

    /**
     * Used only for entryCount.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "entryCount")

    /**
     * Used only for creator, which fromJson treats as required.
     */
    private val postingContactAdapter: JsonAdapter<PostingContact> = moshi.adapter(PostingContact::class.java,
        emptySet(), "creator")

    /**
     * A null note is kept, and reading the key still marks the parameter as supplied.
     */
    private val nullableNoteAdapter: JsonAdapter<Note?> = moshi.adapter(Note::class.java, emptySet(),
        "note")

    /**
     * A null bubbleUpSchedule is kept, and reading the key still marks the parameter as supplied.
     */
    private val nullablePostingBubbleUpScheduleAdapter: JsonAdapter<PostingBubbleUpSchedule?> =
        moshi.adapter(PostingBubbleUpSchedule::class.java, emptySet(), "bubbleUpSchedule")

    /**
     * Types.newParameterizedType builds the List<PostingContact> type at runtime so Moshi can find
     * an element-aware list adapter. The four list adapters below follow the same pattern for
     * their element types.
     */
    private val listOfPostingContactAdapter: JsonAdapter<List<PostingContact>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
        PostingContact::class.java), emptySet(), "contacts")

    private val listOfPostingProjectAdapter: JsonAdapter<List<PostingProject>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
        PostingProject::class.java), emptySet(), "projects")

    private val listOfPostingFolderAdapter: JsonAdapter<List<PostingFolder>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
        PostingFolder::class.java), emptySet(), "folders")

    private val listOfPostingExtensionAdapter: JsonAdapter<List<PostingExtension>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PostingExtension::class.java), emptySet(), "extensions")

    private val listOfPostingWorkflowAdapter: JsonAdapter<List<PostingWorkflow>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PostingWorkflow::class.java), emptySet(), "workflows")

    /**
     * Holds the defaults constructor after the first reflective lookup. Volatile makes a stored
     * value visible to other threads, and if two threads race, both look it up and either result
     * is used.
     */
    @Volatile
    private var constructorRef: Constructor<Posting>? = null

    /**
     * Reads one JSON object into a Posting. A key given as JSON null for a required property fails
     * at once, while a key that never appears fails only after the whole object is read, at the
     * first missing argument in constructor order. A repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): Posting {
        // A null local means the key has not been seen yet, and the missingProperty checks at
        // construction rely on that.
        var id: Long? = null
        var accountId: Long? = null
        var bundled: Boolean? = null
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
        var boxId: Long? = null
        var boxType: String? = null
        var seen: Boolean? = null
        var muted: Boolean? = null
        var bubbledUp: Boolean? = null
        var waitingOn: Boolean? = null
        var preapprovedClearance: Boolean? = null
        var blockedTrackers: Boolean? = null
        var alternativeSenderName: String? = null
        // Note: the compiler isn't smart enough to realize that boxGroupId isn't null
        var boxGroupId: Long? = 0L
        var entryCount: Int? = null
        var hasAttachments: Boolean? = null
        var hasCalendarInvites: Boolean? = null
        var creator: PostingContact? = null
        var note: Note? = null
        var bubbleUpSchedule: PostingBubbleUpSchedule? = null
        var contacts: List<PostingContact>? = null
        var projects: List<PostingProject>? = null
        var folders: List<PostingFolder>? = null
        var extensions: List<PostingExtension>? = null
        var workflows: List<PostingWorkflow>? = null
        // Bit n stands for constructor parameter n, counted from 0 (id is 0, boxGroupId 23, note
        // 28, bubbleUpSchedule 29). All bits start set, meaning use the default, and reading a
        // defaulted key clears its bit.
        var mask0 = -1

        // Fails if the next token is not an object, so callers must position the reader at an
        // object value.
        reader.beginObject()
        while (reader.hasNext()) {
            // Compares the key to the options table and returns its index, or -1 for any key not
            // listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed name and value, so extra server fields are ignored
                    // and the loop stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here raises unexpectedNull immediately, which is separate from
                    // the missingProperty raised later when id is absent.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }
                1 -> {
                    accountId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountId", "accountId",
                            reader)
                }
                2 -> {
                    bundled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bundled", "bundled",
                            reader)
                }
                3 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                // No mask bit is involved, so an absent summary and a null summary both reach the
                // constructor as null.
                4 -> summary = nullableStringAdapter.fromJson(reader)
                5 -> entryKind = nullableStringAdapter.fromJson(reader)
                6 -> kind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind", reader)
                7 -> appUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appUrl", "appUrl", reader)
                8 -> appBundleUrl = nullableStringAdapter.fromJson(reader)
                9 -> avatarUrl = nullableStringAdapter.fromJson(reader)
                10 -> updatedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedAt", "updatedAt",
                        reader)
                11 -> activeAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activeAt", "activeAt",
                        reader)
                12 -> createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt", "createdAt",
                        reader)
                13 -> observedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("observedAt",
                        "observedAt", reader)
                14 -> {
                    boxId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("boxId", "boxId", reader)
                }
                15 -> {
                    boxType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("boxType", "boxType", reader)
                }
                16 -> {
                    seen = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("seen", "seen", reader)
                }
                17 -> {
                    muted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("muted", "muted", reader)
                }
                18 -> {
                    bubbledUp = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bubbledUp", "bubbledUp",
                            reader)
                }
                19 -> {
                    waitingOn = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waitingOn", "waitingOn",
                            reader)
                }
                20 -> preapprovedClearance = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("preapprovedClearance", "preapprovedClearance", reader)
                21 -> blockedTrackers = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("blockedTrackers", "blockedTrackers", reader)
                22 -> alternativeSenderName = nullableStringAdapter.fromJson(reader)
                23 -> {
                    boxGroupId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("boxGroupId", "boxGroupId",
                            reader)
                    // Clears bit 23: -1 and 0xff7fffff gives 0xff7fffff, which records that
                    // boxGroupId was supplied and must override its default.
                    mask0 = mask0 and 0xff7fffff.toInt()
                }
                24 -> {
                    entryCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entryCount", "entryCount",
                            reader)
                }
                25 -> hasAttachments = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hasAttachments", "hasAttachments", reader)
                26 -> hasCalendarInvites = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hasCalendarInvites", "hasCalendarInvites", reader)
                27 -> creator = postingContactAdapter.fromJson(reader) ?: throw Util.unexpectedNull("creator",
                        "creator", reader)
                28 -> {
                    note = nullableNoteAdapter.fromJson(reader)
                    // Clears bit 28 even when the value is JSON null, so an explicit null note is
                    // passed to the constructor and replaces its default.
                    mask0 = mask0 and 0xefffffff.toInt()
                }
                29 -> {
                    bubbleUpSchedule = nullablePostingBubbleUpScheduleAdapter.fromJson(reader)
                    // Clears bit 29 under the same rule as note, so a null schedule in the JSON
                    // wins over the default.
                    mask0 = mask0 and 0xdfffffff.toInt()
                }
                // The five list keys are required to be non-null when present, but they are not
                // constructor arguments and are applied after construction.
                30 -> contacts = listOfPostingContactAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contacts",
                        "contacts", reader)
                31 -> projects = listOfPostingProjectAdapter.fromJson(reader) ?: throw Util.unexpectedNull("projects",
                        "projects", reader)
                32 -> folders = listOfPostingFolderAdapter.fromJson(reader) ?: throw Util.unexpectedNull("folders",
                        "folders", reader)
                33 -> extensions = listOfPostingExtensionAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("extensions", "extensions", reader)
                34 -> workflows = listOfPostingWorkflowAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("workflows", "workflows", reader)
            }
        }
        // Consumes the closing brace, so the reader is left after this object for the caller.
        reader.endObject()
        // 0xcf7fffff is -1 with bits 23, 28 and 29 cleared, so this branch runs only when
        // boxGroupId, note and bubbleUpSchedule all appeared. That same guarantee is what makes
        // boxGroupId!! below non-null. If note is absent, the mask ends at 0xdf7fffff and the
        // reflective branch runs instead.
        if (mask0 == 0xcf7fffff.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return Posting(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                accountId = accountId ?: throw Util.missingProperty("accountId", "accountId", reader),
                bundled = bundled ?: throw Util.missingProperty("bundled", "bundled", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                summary = summary,
                entryKind = entryKind,
                kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
                appUrl = appUrl ?: throw Util.missingProperty("appUrl", "appUrl", reader),
                appBundleUrl = appBundleUrl,
                avatarUrl = avatarUrl,
                updatedAt = updatedAt ?: throw Util.missingProperty("updatedAt", "updatedAt", reader),
                activeAt = activeAt ?: throw Util.missingProperty("activeAt", "activeAt", reader),
                createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
                observedAt = observedAt ?: throw Util.missingProperty("observedAt", "observedAt", reader),
                boxId = boxId ?: throw Util.missingProperty("boxId", "boxId", reader),
                boxType = boxType ?: throw Util.missingProperty("boxType", "boxType", reader),
                seen = seen ?: throw Util.missingProperty("seen", "seen", reader),
                muted = muted ?: throw Util.missingProperty("muted", "muted", reader),
                bubbledUp = bubbledUp ?: throw Util.missingProperty("bubbledUp", "bubbledUp", reader),
                waitingOn = waitingOn ?: throw Util.missingProperty("waitingOn", "waitingOn", reader),
                preapprovedClearance = preapprovedClearance ?: throw
                        Util.missingProperty("preapprovedClearance", "preapprovedClearance", reader),
                blockedTrackers = blockedTrackers ?: throw Util.missingProperty("blockedTrackers",
                        "blockedTrackers", reader),
                alternativeSenderName = alternativeSenderName,
                boxGroupId = boxGroupId!!,
                entryCount = entryCount ?: throw Util.missingProperty("entryCount", "entryCount", reader),
                hasAttachments = hasAttachments ?: throw Util.missingProperty("hasAttachments", "hasAttachments",
                        reader),
                hasCalendarInvites = hasCalendarInvites ?: throw
                        Util.missingProperty("hasCalendarInvites", "hasCalendarInvites", reader),
                creator = creator ?: throw Util.missingProperty("creator", "creator", reader),
                note = note,
                bubbleUpSchedule = bubbleUpSchedule
            ).apply {
                this.entries = contacts ?: this.entries
                this.attachments = projects ?: this.attachments
                this.calendarInvites = folders ?: this.calendarInvites
                this.trackers = extensions ?: this.trackers
                this.contacts = workflows ?: this.contacts
            }
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                    Posting::class.java.getDeclaredConstructor(
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Long::class.javaPrimitiveType,
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        String::class.java,
                        Long::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        PostingContact::class.java,
                        Note::class.java,
                        PostingBubbleUpSchedule::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Passes the 30 values, then mask0, then null for the marker parameter. Set bits tell
            // the constructor to ignore the passed value and use the default. For example, if
            // boxGroupId is absent, bit 23 stays set, so the placeholder 0L is discarded in favour
            // of the declared default.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                accountId ?: throw Util.missingProperty("accountId", "accountId", reader),
                bundled ?: throw Util.missingProperty("bundled", "bundled", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                summary,
                entryKind,
                kind ?: throw Util.missingProperty("kind", "kind", reader),
                appUrl ?: throw Util.missingProperty("appUrl", "appUrl", reader),
                appBundleUrl,
                avatarUrl,
                updatedAt ?: throw Util.missingProperty("updatedAt", "updatedAt", reader),
                activeAt ?: throw Util.missingProperty("activeAt", "activeAt", reader),
                createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
                observedAt ?: throw Util.missingProperty("observedAt", "observedAt", reader),
                boxId ?: throw Util.missingProperty("boxId", "boxId", reader),
                boxType ?: throw Util.missingProperty("boxType", "boxType", reader),
                seen ?: throw Util.missingProperty("seen", "seen", reader),
                muted ?: throw Util.missingProperty("muted", "muted", reader),
                bubbledUp ?: throw Util.missingProperty("bubbledUp", "bubbledUp", reader),
                waitingOn ?: throw Util.missingProperty("waitingOn", "waitingOn", reader),
                preapprovedClearance ?: throw
                        Util.missingProperty("preapprovedClearance",
                        "preapprovedClearance", reader),
                blockedTrackers ?: throw Util.missingProperty("blockedTrackers",
                        "blockedTrackers", reader),
                alternativeSenderName,
                boxGroupId,
                entryCount ?: throw Util.missingProperty("entryCount", "entryCount", reader),
                hasAttachments ?: throw Util.missingProperty("hasAttachments", "hasAttachments", reader),
                hasCalendarInvites ?: throw Util.missingProperty("hasCalendarInvites",
                        "hasCalendarInvites", reader),
                creator ?: throw Util.missingProperty("creator", "creator", reader),
                note,
                bubbleUpSchedule,
                mask0,
                null
            ).apply {
                this.entries = contacts ?: this.entries
                this.attachments = projects ?: this.attachments
                this.calendarInvites = folders ?: this.calendarInvites
                this.trackers = extensions ?: this.trackers
                this.contacts = workflows ?: this.contacts
            }
        }
    }

    /**
     * Writes every property of a non-null Posting under fixed key names, using the same child
     * adapters as fromJson. The output keys match the options table, so output can be read back by
     * fromJson.
     */
    override fun toJson(writer: JsonWriter, value: Posting?) {
        if (value == null) {
            // This adapter rejects a null Posting. Callers that need to write null must wrap it,
            // as the message says.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Nullable properties go through adapters that write JSON null. Whether the key itself
        // appears then depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)

        writer.name("accountId")
        longAdapter.toJson(writer, value.accountId)

        writer.name("bundled")
        booleanAdapter.toJson(writer, value.bundled)

        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.name("summary")
        nullableStringAdapter.toJson(writer, value.summary)

        writer.name("entryKind")
        nullableStringAdapter.toJson(writer, value.entryKind)

        writer.name("kind")
        stringAdapter.toJson(writer, value.kind)

        writer.name("appUrl")
        stringAdapter.toJson(writer, value.appUrl)

        writer.name("appBundleUrl")
        nullableStringAdapter.toJson(writer, value.appBundleUrl)

        writer.name("avatarUrl")
        nullableStringAdapter.toJson(writer, value.avatarUrl)

        writer.name("updatedAt")
        stringAdapter.toJson(writer, value.updatedAt)

        writer.name("activeAt")
        stringAdapter.toJson(writer, value.activeAt)

        writer.name("createdAt")
        stringAdapter.toJson(writer, value.createdAt)

        writer.name("observedAt")
        stringAdapter.toJson(writer, value.observedAt)

        writer.name("boxId")
        longAdapter.toJson(writer, value.boxId)

        writer.name("boxType")
        stringAdapter.toJson(writer, value.boxType)

        writer.name("seen")
        booleanAdapter.toJson(writer, value.seen)

        writer.name("muted")
        booleanAdapter.toJson(writer, value.muted)

        writer.name("bubbledUp")
        booleanAdapter.toJson(writer, value.bubbledUp)

        writer.name("waitingOn")
        booleanAdapter.toJson(writer, value.waitingOn)

        writer.name("preapprovedClearance")
        booleanAdapter.toJson(writer, value.preapprovedClearance)

        writer.name("blockedTrackers")
        booleanAdapter.toJson(writer, value.blockedTrackers)

        writer.name("alternativeSenderName")
        nullableStringAdapter.toJson(writer, value.alternativeSenderName)

        writer.name("boxGroupId")
        // boxGroupId is always written, so a round trip sets bit 23 and keeps the current value
        // rather than the constructor default.
        longAdapter.toJson(writer, value.boxGroupId)

        writer.name("entryCount")
        intAdapter.toJson(writer, value.entryCount)

        writer.name("hasAttachments")
        booleanAdapter.toJson(writer, value.hasAttachments)

        writer.name("hasCalendarInvites")
        booleanAdapter.toJson(writer, value.hasCalendarInvites)

        writer.name("creator")
        postingContactAdapter.toJson(writer, value.creator)

        writer.name("note")
        // A null note is written as JSON null, and reading it back clears bit 28 and passes null,
        // not the default.
        nullableNoteAdapter.toJson(writer, value.note)

        writer.name("bubbleUpSchedule")
        nullablePostingBubbleUpScheduleAdapter.toJson(writer, value.bubbleUpSchedule)

        writer.name("contacts")
        listOfPostingContactAdapter.toJson(writer, value.entries as List<PostingContact>)

        writer.name("projects")
        listOfPostingProjectAdapter.toJson(writer, value.attachments as List<PostingProject>)

        writer.name("folders")
        listOfPostingFolderAdapter.toJson(writer, value.calendarInvites as List<PostingFolder>)

        writer.name("extensions")
        listOfPostingExtensionAdapter.toJson(writer, value.trackers as List<PostingExtension>)

        writer.name("workflows")
        listOfPostingWorkflowAdapter.toJson(writer, value.contacts as List<PostingWorkflow>)

        // Closes the object opened at the start. Each name must be followed by exactly one value
        // for the writer to accept this.
        writer.endObject()
    }

    /**
     * Fixed label that identifies this adapter in logs and Moshi error messages.
     */
    override fun toString(): String = "GeneratedJsonAdapter(Posting)"
}
