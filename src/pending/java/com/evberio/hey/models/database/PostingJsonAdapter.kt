/*
 * Converts between JSON objects and Posting instances with Moshi, using one delegate adapter per
 * property type, each fetched from the Moshi instance when this adapter is built. Reading walks
 * the object once and matches each name against a fixed option table. Values go into locals, and
 * reading boxGroupId, note or bubbleUpSchedule clears that property's bit in an int mask. Once the
 * object closes, required values are checked and Posting is built. It is built directly when all
 * three defaulted properties were present, and otherwise through a cached reflective constructor
 * that takes the mask. The five list properties are assigned afterwards. Writing emits every
 * property in the same order as the option table.
 */
package com.evberio.hey.models.database

import com.evberio.hey.models.Note
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Apart from the lazily cached constructor, every field is fixed at construction. Each delegate
 * adapter is requested from the given Moshi once, in its initializer, and reused for every read
 * and write.
 */
class PostingJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Posting>() {
    /**
     * The position of each name is the index that selectName returns, and the when branches in
     * fromJson depend on it. For example, "id" is 0, "boxGroupId" is 22, "note" is 26,
     * "bubbleUpSchedule" is 27 and "workflows" is 32, for 33 names in all. Inserting or reordering
     * a name shifts every later branch. The mask bits for boxGroupId, note and bubbleUpSchedule
     * follow their constructor parameter positions, which here equal their indexes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "accountId", "name",
            "summary", "entryKind", "kind", "appUrl", "appBundleUrl", "avatarUrl", "updatedAt",
            "activeAt", "createdAt", "observedAt", "scopeId", "scopeType", "seen", "muted",
            "bubbledUp", "waitingOn", "preapprovedClearance", "blockedTrackers",
            "alternativeSenderName", "boxGroupId", "entryCount", "hasAttachments", "creator", "note",
            "bubbleUpSchedule", "contacts", "projects", "folders", "extensions", "workflows")

    /**
     * Shared by id, accountId, scopeId and boxGroupId, and requested for the primitive long type.
     * fromJson rejects a null result for each of these four properties, and toJson writes all four
     * back through this same adapter.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "id")

    /**
     * Serves the eight non-null string properties: name, kind, appUrl, updatedAt, activeAt,
     * createdAt, observedAt and scopeType. A null read through it for any of them makes fromJson
     * throw.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    /**
     * Same String type as stringAdapter, but fromJson keeps its results even when null. It serves
     * summary, entryKind, appBundleUrl, avatarUrl and alternativeSenderName.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "summary")

    /**
     * Serves seven flags: the six from seen through blockedTrackers, plus hasAttachments. Each
     * must be present and non-null for a read to succeed.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "seen")

    /**
     * Only entryCount is read and written through this adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "entryCount")

    /**
     * Used for the single creator object. The contacts list of the same element type goes through
     * its own parameterized adapter.
     */
    private val postingContactAdapter: JsonAdapter<PostingContact> =
            moshi.adapter(PostingContact::class.java, emptySet(), "creator")

    /**
     * The results of this adapter and of the bubbleUpSchedule adapter below are kept even when
     * null. An explicit JSON null for either property therefore reaches the constructor as null
     * instead of triggering the property's default.
     */
    private val nullableNoteAdapter: JsonAdapter<Note?> = moshi.adapter(Note::class.java,
            emptySet(), "note")

    private val nullablePostingBubbleUpScheduleAdapter:
            JsonAdapter<PostingBubbleUpSchedule?> = moshi.adapter(PostingBubbleUpSchedule::class.java,
            emptySet(), "bubbleUpSchedule")

    /**
     * Each list adapter is requested with a List type parameterized by its element class, so Moshi
     * resolves the element adapter for PostingContact, PostingProject and the rest. fromJson
     * rejects a list that reads as null.
     */
    private val listOfPostingContactAdapter: JsonAdapter<List<PostingContact>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, PostingContact::class.java),
            emptySet(), "contacts")

    private val listOfPostingProjectAdapter: JsonAdapter<List<PostingProject>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, PostingProject::class.java),
            emptySet(), "projects")

    private val listOfPostingFolderAdapter: JsonAdapter<List<PostingFolder>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, PostingFolder::class.java),
            emptySet(), "folders")

    private val listOfPostingExtensionAdapter: JsonAdapter<List<PostingExtension>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, PostingExtension::class.java),
            emptySet(), "extensions")

    private val listOfPostingWorkflowAdapter: JsonAdapter<List<PostingWorkflow>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, PostingWorkflow::class.java),
            emptySet(), "workflows")

    /**
     * Posting's default-argument constructor, looked up by reflection on the first read that lacks
     * a defaulted property and reused after that. Volatile makes a stored reference visible to
     * other threads. Threads racing on the first lookup each find the same constructor and store
     * it.
     */
    @Volatile
    private var constructorRef: Constructor<Posting>? = null

    /**
     * Every local starts as null so that, after the loop, a missing required key can be told apart
     * from a present one. If a key appears twice, it is read twice and the later value wins,
     * including for the mask bits, which stay cleared.
     */
    override fun fromJson(reader: JsonReader): Posting {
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
        var scopeId: Long? = null
        var scopeType: String? = null
        var seen: Boolean? = null
        var muted: Boolean? = null
        var bubbledUp: Boolean? = null
        var waitingOn: Boolean? = null
        var preapprovedClearance: Boolean? = null
        var blockedTrackers: Boolean? = null
        var alternativeSenderName: String? = null
        // boxGroupId starts at 0L rather than null so the fallback call can always pass a
        // primitive long. When the key is absent, bit 22 stays set in mask0 and the constructor
        // replaces this 0 with the declared default.
        var boxGroupId: Long? = 0L
        var entryCount: Int? = null
        var hasAttachments: Boolean? = null
        var creator: PostingContact? = null
        var note: Note? = null
        var bubbleUpSchedule: PostingBubbleUpSchedule? = null
        var contacts: List<PostingContact>? = null
        var projects: List<PostingProject>? = null
        var folders: List<PostingFolder>? = null
        var extensions: List<PostingExtension>? = null
        var workflows: List<PostingWorkflow>? = null
        // -1 has all 32 bits set. In a Kotlin default-argument constructor, a set bit means "use
        // the declared default" for the parameter at that position. Only bits 22, 26 and 27 are
        // ever cleared here, when boxGroupId, note or bubbleUpSchedule is read.
        var mask0 = -1
        // beginObject fails unless the next token opens an object, so a JSON null has to be
        // handled outside this adapter, for example by wrapping it with nullSafe.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName consumes a matching name and returns its index in options, or -1 for a
            // name that is not in the table. In the -1 case the name is left for the branch below
            // to skip.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name keeps the reader positioned on the
                    // next key. Unknown keys are therefore ignored rather than failing the read.
                    reader.skipValue()
                }
                0 -> {
                    // For each required property, the delegate's result is checked immediately. A
                    // null throws unexpectedNull with the property name and the reader's current
                    // location, so the error points at the offending value rather than surfacing
                    // later as a missing property.
                    id = longAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    accountId = longAdapter.fromJson(reader)
                    if (accountId == null) {
                        throw Util.unexpectedNull("accountId", "accountId", reader)
                    }
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                // Optional strings are stored as read. A JSON null and an absent key both leave
                // summary null, and neither fails.
                3 -> summary = nullableStringAdapter.fromJson(reader)
                4 -> entryKind = nullableStringAdapter.fromJson(reader)
                5 -> {
                    kind = stringAdapter.fromJson(reader)
                    if (kind == null) {
                        throw Util.unexpectedNull("kind", "kind", reader)
                    }
                }
                6 -> {
                    appUrl = stringAdapter.fromJson(reader)
                    if (appUrl == null) {
                        throw Util.unexpectedNull("appUrl", "appUrl", reader)
                    }
                }
                7 -> appBundleUrl = nullableStringAdapter.fromJson(reader)
                8 -> avatarUrl = nullableStringAdapter.fromJson(reader)
                9 -> {
                    updatedAt = stringAdapter.fromJson(reader)
                    if (updatedAt == null) {
                        throw Util.unexpectedNull("updatedAt", "updatedAt", reader)
                    }
                }
                10 -> {
                    activeAt = stringAdapter.fromJson(reader)
                    if (activeAt == null) {
                        throw Util.unexpectedNull("activeAt", "activeAt", reader)
                    }
                }
                11 -> {
                    createdAt = stringAdapter.fromJson(reader)
                    if (createdAt == null) {
                        throw Util.unexpectedNull("createdAt", "createdAt", reader)
                    }
                }
                12 -> {
                    observedAt = stringAdapter.fromJson(reader)
                    if (observedAt == null) {
                        throw Util.unexpectedNull("observedAt", "observedAt", reader)
                    }
                }
                13 -> {
                    scopeId = longAdapter.fromJson(reader)
                    if (scopeId == null) {
                        throw Util.unexpectedNull("scopeId", "scopeId", reader)
                    }
                }
                14 -> {
                    scopeType = stringAdapter.fromJson(reader)
                    if (scopeType == null) {
                        throw Util.unexpectedNull("scopeType", "scopeType", reader)
                    }
                }
                15 -> {
                    seen = booleanAdapter.fromJson(reader)
                    if (seen == null) {
                        throw Util.unexpectedNull("seen", "seen", reader)
                    }
                }
                16 -> {
                    muted = booleanAdapter.fromJson(reader)
                    if (muted == null) {
                        throw Util.unexpectedNull("muted", "muted", reader)
                    }
                }
                17 -> {
                    bubbledUp = booleanAdapter.fromJson(reader)
                    if (bubbledUp == null) {
                        throw Util.unexpectedNull("bubbledUp", "bubbledUp", reader)
                    }
                }
                18 -> {
                    waitingOn = booleanAdapter.fromJson(reader)
                    if (waitingOn == null) {
                        throw Util.unexpectedNull("waitingOn", "waitingOn", reader)
                    }
                }
                19 -> {
                    preapprovedClearance = booleanAdapter.fromJson(reader)
                    if (preapprovedClearance == null) {
                        throw Util.unexpectedNull("preapprovedClearance", "preapprovedClearance",
                                reader)
                    }
                }
                20 -> {
                    blockedTrackers = booleanAdapter.fromJson(reader)
                    if (blockedTrackers == null) {
                        throw Util.unexpectedNull("blockedTrackers", "blockedTrackers", reader)
                    }
                }
                21 -> alternativeSenderName = nullableStringAdapter.fromJson(reader)
                22 -> {
                    // A present boxGroupId must be non-null. Reading it clears bit 22, which is
                    // 0x400000, so the constructor takes this value instead of its default.
                    boxGroupId = longAdapter.fromJson(reader)
                    if (boxGroupId == null) {
                        throw Util.unexpectedNull("boxGroupId", "boxGroupId", reader)
                    }
                    // $mask shifts left by 1 each time, the mask for this index is 1 shl 22
                    // 1 shl 22 is 0b100_0000_0000_0000_0000_0000
                    mask0 = mask0 and 0x400000.inv()
                }
                23 -> {
                    entryCount = intAdapter.fromJson(reader)
                    if (entryCount == null) {
                        throw Util.unexpectedNull("entryCount", "entryCount", reader)
                    }
                }
                24 -> {
                    hasAttachments = booleanAdapter.fromJson(reader)
                    if (hasAttachments == null) {
                        throw Util.unexpectedNull("hasAttachments", "hasAttachments", reader)
                    }
                }
                25 -> {
                    creator = postingContactAdapter.fromJson(reader)
                    if (creator == null) {
                        throw Util.unexpectedNull("creator", "creator", reader)
                    }
                }
                26 -> {
                    // An explicit null for note is kept and still clears bit 26 (0x4000000), so
                    // Posting receives null. Only a missing "note" key leaves the bit set and lets
                    // the default apply.
                    note = nullableNoteAdapter.fromJson(reader)
                    // $mask shifts left by 1 each time, the mask for this index is 1 shl 26
                    // 1 shl 26 is 0b100_0000_0000_0000_0000_0000_0000
                    mask0 = mask0 and 0x4000000.inv()
                }
                27 -> {
                    // Same rule with bit 27 (0x8000000): a present key overrides the default even
                    // when its value is null, and an absent key keeps it.
                    bubbleUpSchedule = nullablePostingBubbleUpScheduleAdapter.fromJson(reader)
                    // $mask shifts left by 1 each time, the mask for this index is 1 shl 27
                    // 1 shl 27 is 0b1000_0000_0000_0000_0000_0000_0000
                    mask0 = mask0 and 0x8000000.inv()
                }
                28 -> {
                    // The five lists are not constructor parameters. They wait in locals and are
                    // assigned to the built object only when present; a present null is rejected
                    // here.
                    contacts = listOfPostingContactAdapter.fromJson(reader)
                    if (contacts == null) {
                        throw Util.unexpectedNull("contacts", "contacts", reader)
                    }
                }
                29 -> {
                    projects = listOfPostingProjectAdapter.fromJson(reader)
                    if (projects == null) {
                        throw Util.unexpectedNull("projects", "projects", reader)
                    }
                }
                30 -> {
                    folders = listOfPostingFolderAdapter.fromJson(reader)
                    if (folders == null) {
                        throw Util.unexpectedNull("folders", "folders", reader)
                    }
                }
                31 -> {
                    extensions = listOfPostingExtensionAdapter.fromJson(reader)
                    if (extensions == null) {
                        throw Util.unexpectedNull("extensions", "extensions", reader)
                    }
                }
                32 -> {
                    workflows = listOfPostingWorkflowAdapter.fromJson(reader)
                    if (workflows == null) {
                        throw Util.unexpectedNull("workflows", "workflows", reader)
                    }
                }
            }
        }
        // All presence checks run only after the closing brace is consumed, so required keys may
        // appear in any order and anywhere in the object.
        reader.endObject()
        // 0xf3bfffff is -1 with bits 22, 26 and 27 cleared, meaning all three defaulted properties
        // were present and the plain constructor can be called. For example, JSON lacking only
        // "note" leaves bit 26 set, giving 0xf7bfffff. That fails this test and goes to the
        // reflection path. Required properties that are still null throw missingProperty as the
        // arguments are evaluated, so the first one in parameter order is the one reported.
        if (mask0 == 0xf3bfffff.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            val result = Posting(
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    accountId = accountId ?: throw
                            Util.missingProperty("accountId", "accountId", reader),
                    name = name ?: throw Util.missingProperty("name", "name", reader),
                    summary = summary,
                    entryKind = entryKind,
                    kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
                    appUrl = appUrl ?: throw Util.missingProperty("appUrl", "appUrl", reader),
                    appBundleUrl = appBundleUrl,
                    avatarUrl = avatarUrl,
                    updatedAt = updatedAt ?: throw Util.missingProperty("updatedAt", "updatedAt",
                            reader),
                    activeAt = activeAt ?: throw Util.missingProperty("activeAt", "activeAt",
                            reader),
                    createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt",
                            reader),
                    observedAt = observedAt ?: throw
                            Util.missingProperty("observedAt", "observedAt", reader),
                    scopeId = scopeId ?: throw Util.missingProperty("scopeId", "scopeId", reader),
                    scopeType = scopeType ?: throw
                            Util.missingProperty("scopeType", "scopeType", reader),
                    seen = seen ?: throw Util.missingProperty("seen", "seen", reader),
                    muted = muted ?: throw Util.missingProperty("muted", "muted", reader),
                    bubbledUp = bubbledUp ?: throw Util.missingProperty("bubbledUp", "bubbledUp",
                            reader),
                    waitingOn = waitingOn ?: throw Util.missingProperty("waitingOn", "waitingOn",
                            reader),
                    preapprovedClearance = preapprovedClearance ?: throw
                            Util.missingProperty("preapprovedClearance", "preapprovedClearance",
                            reader),
                    blockedTrackers = blockedTrackers ?: throw
                            Util.missingProperty("blockedTrackers", "blockedTrackers", reader),
                    alternativeSenderName = alternativeSenderName,
                    boxGroupId = boxGroupId!!,
                    entryCount = entryCount ?: throw
                            Util.missingProperty("entryCount", "entryCount", reader),
                    hasAttachments = hasAttachments ?: throw
                            Util.missingProperty("hasAttachments", "hasAttachments", reader),
                    creator = creator ?: throw Util.missingProperty("creator", "creator", reader),
                    note = note,
                    bubbleUpSchedule = bubbleUpSchedule
            )
            // Assigning lists after construction means that when a list key is absent, whatever
            // value Posting gave that property on its own stays in place.
            if (contacts != null) {
                result.contacts = contacts
            }
            if (projects != null) {
                result.projects = projects
            }
            if (folders != null) {
                result.folders = folders
            }
            if (extensions != null) {
                result.extensions = extensions
            }
            if (workflows != null) {
                result.workflows = workflows
            }
            return result
        }

        // Reflection fallback for constructors with optional defaults
        @Suppress("UNCHECKED_CAST", "UNCHECKED_CAST", "UNCHECKED_CAST", "UNCHECKED_CAST",
                "UNCHECKED_CAST") val constructor = this.constructorRef ?: Posting::class.java
                .getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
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
                java.lang.Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                PostingContact::class.java,
                Note::class.java,
                PostingBubbleUpSchedule::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        // The fallback looks up the constructor that takes the 28 property values, then the int
        // mask, then a DefaultConstructorMarker. It caches that constructor in constructorRef and
        // calls it with mask0, so every bit still set substitutes the declared default. The
        // parameter types must match that constructor exactly, or the lookup throws
        // NoSuchMethodException. Required values are checked as in the direct path, and the
        // trailing null fills the marker slot.
        val result = constructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                accountId ?: throw Util.missingProperty("accountId", "accountId", reader),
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
                scopeId ?: throw Util.missingProperty("scopeId", "scopeId", reader),
                scopeType ?: throw Util.missingProperty("scopeType", "scopeType", reader),
                seen ?: throw Util.missingProperty("seen", "seen", reader),
                muted ?: throw Util.missingProperty("muted", "muted", reader),
                bubbledUp ?: throw Util.missingProperty("bubbledUp", "bubbledUp", reader),
                waitingOn ?: throw Util.missingProperty("waitingOn", "waitingOn", reader),
                preapprovedClearance ?: throw
                        Util.missingProperty("preapprovedClearance", "preapprovedClearance", reader),
                blockedTrackers ?: throw
                        Util.missingProperty("blockedTrackers", "blockedTrackers", reader),
                alternativeSenderName,
                boxGroupId,
                entryCount ?: throw Util.missingProperty("entryCount", "entryCount", reader),
                hasAttachments ?: throw
                        Util.missingProperty("hasAttachments", "hasAttachments", reader),
                creator ?: throw Util.missingProperty("creator", "creator", reader),
                note,
                bubbleUpSchedule,
                mask0,
                /* DefaultConstructorMarker */ null)
        // The same post-construction list assignment as the direct path, applied to the instance
        // created by reflection.
        if (contacts != null) {
            result.contacts = contacts
        }
        if (projects != null) {
            result.projects = projects
        }
        if (folders != null) {
            result.folders = folders
        }
        if (extensions != null) {
            result.extensions = extensions
        }
        if (workflows != null) {
            result.workflows = workflows
        }
        return result
    }

    /**
     * Writes all 33 properties in the order of the option table, so output from this method lines
     * up with the keys fromJson expects.
     */
    override fun toJson(writer: JsonWriter, value_: Posting?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written unconditionally. For nullable properties the delegate writes a
        // JSON null, and whether that name and null appear in the output follows the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("accountId")
        longAdapter.toJson(writer, value_.accountId)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("summary")
        nullableStringAdapter.toJson(writer, value_.summary)
        writer.name("entryKind")
        nullableStringAdapter.toJson(writer, value_.entryKind)
        writer.name("kind")
        stringAdapter.toJson(writer, value_.kind)
        writer.name("appUrl")
        stringAdapter.toJson(writer, value_.appUrl)
        writer.name("appBundleUrl")
        nullableStringAdapter.toJson(writer, value_.appBundleUrl)
        writer.name("avatarUrl")
        nullableStringAdapter.toJson(writer, value_.avatarUrl)
        writer.name("updatedAt")
        stringAdapter.toJson(writer, value_.updatedAt)
        writer.name("activeAt")
        stringAdapter.toJson(writer, value_.activeAt)
        writer.name("createdAt")
        stringAdapter.toJson(writer, value_.createdAt)
        writer.name("observedAt")
        stringAdapter.toJson(writer, value_.observedAt)
        writer.name("scopeId")
        longAdapter.toJson(writer, value_.scopeId)
        writer.name("scopeType")
        stringAdapter.toJson(writer, value_.scopeType)
        writer.name("seen")
        booleanAdapter.toJson(writer, value_.seen)
        writer.name("muted")
        booleanAdapter.toJson(writer, value_.muted)
        writer.name("bubbledUp")
        booleanAdapter.toJson(writer, value_.bubbledUp)
        writer.name("waitingOn")
        booleanAdapter.toJson(writer, value_.waitingOn)
        writer.name("preapprovedClearance")
        booleanAdapter.toJson(writer, value_.preapprovedClearance)
        writer.name("blockedTrackers")
        booleanAdapter.toJson(writer, value_.blockedTrackers)
        writer.name("alternativeSenderName")
        nullableStringAdapter.toJson(writer, value_.alternativeSenderName)
        writer.name("boxGroupId")
        // boxGroupId is written even when it holds its default value. Reading the output back
        // therefore sees the key and clears bit 22.
        longAdapter.toJson(writer, value_.boxGroupId)
        writer.name("entryCount")
        intAdapter.toJson(writer, value_.entryCount)
        writer.name("hasAttachments")
        booleanAdapter.toJson(writer, value_.hasAttachments)
        writer.name("creator")
        postingContactAdapter.toJson(writer, value_.creator)
        writer.name("note")
        // When serializeNulls is off, a null note or bubbleUpSchedule is dropped from the output.
        // Reading it back then leaves bit 26 or 27 set, so the constructor applies the declared
        // default instead of null.
        nullableNoteAdapter.toJson(writer, value_.note)
        writer.name("bubbleUpSchedule")
        nullablePostingBubbleUpScheduleAdapter.toJson(writer, value_.bubbleUpSchedule)
        writer.name("contacts")
        // Lists are written in full, including empty ones, because fromJson rejects only a null
        // list, not an empty one.
        listOfPostingContactAdapter.toJson(writer, value_.contacts)
        writer.name("projects")
        listOfPostingProjectAdapter.toJson(writer, value_.projects)
        writer.name("folders")
        listOfPostingFolderAdapter.toJson(writer, value_.folders)
        writer.name("extensions")
        listOfPostingExtensionAdapter.toJson(writer, value_.extensions)
        writer.name("workflows")
        listOfPostingWorkflowAdapter.toJson(writer, value_.workflows)
        writer.endObject()
    }

    /**
     * A capacity of 29 is the exact length of the 21-character prefix, the 7-character class name
     * and the closing parenthesis, so the builder never needs to grow.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Posting").append(')')
    }
}
