/*
 * Turns model objects into rows for a Room database, using one adapter class for twelve tables
 * that differ only in entity type, column list and conflict rule. The integer kind fixed at
 * construction picks both the SQL text returned by createQuery and the branch in bind that writes
 * values into that statement's placeholders. Room prepares the statement from createQuery and then
 * calls bind for each entity, so for every kind the bind positions must line up one to one with
 * the column order in the matching query. Kind values 0 to 10 each name a table, and any other
 * value falls through to the log entry case in both methods.
 */
package com.evberio.hey.library.origin.feature.boxes

import androidx.room.EntityInsertAdapter
import com.evberio.hey.library.origin.feature.boxes.sync.RoomSyncStore
import com.evberio.hey.library.origin.models.database.Posting
import com.evberio.hey.library.origin.models.database.PostingContact
import com.evberio.hey.library.origin.models.database.PostingExtension
import com.evberio.hey.library.origin.models.database.PostingFolder
import com.evberio.hey.library.origin.models.database.PostingProject
import com.evberio.hey.library.origin.models.database.PostingWorkflow
import com.evberio.shared.library.logging.data.DbPublicLogEntry
import app.model.Box
import app.model.DbBoxUpdatesChannel
import app.model.DbClearances
import app.model.DbSyncRecord
import androidx.sqlite.SQLiteStatement
import app.models.Sticky

/**
 * Insert adapter shared by several tables; [kind] selects which entity type is bound
 * and which insert statement is used.
 */
class MultiEntityInsertAdapter(val kind: Int) : EntityInsertAdapter<Any>() {

    /**
     * The database argument is accepted but discarded, so an adapter built this way behaves
     * exactly like one built from kind alone.
     */
    constructor(database: Any?, kind: Int) : this(kind)

    /**
     * The entity is cast to the type that kind expects, so passing the wrong model for the
     * adapter's kind throws ClassCastException before anything is bound. Placeholder indexes are
     * 1-based and follow the column order in createQuery for the same kind.
     */
    override fun bind(statement: SQLiteStatement, entity: Any) {
        when (kind) {
            0 -> {
                val box = entity as Box
                // Five values fill the five placeholders of the boxes insert, in the same order as
                // its column list.
                statement.bindLong(1, box.id)
                statement.bindText(2, box.kind)
                statement.bindText(3, box.name)
                statement.bindText(4, box.appUrl)
                statement.bindText(5, box.url)
            }
            1 -> {
                val subscription = entity as DbBoxUpdatesChannel
                // An id of 0 is bound as-is; the query wraps this placeholder in nullif(?, 0), so
                // a zero id reaches the table as NULL rather than as the number 0.
                statement.bindLong(1, subscription.id)
                statement.bindText(2, subscription.streamName)
                statement.bindLong(3, subscription.boxId)
            }
            2 -> {
                val posting = entity as Posting
                statement.bindLong(1, posting.id)
                statement.bindLong(2, posting.accountId)
                // Booleans are stored as integers, so bundled = true binds 1 and false binds 0;
                // the same mapping is used for every flag below.
                statement.bindLong(3, if (posting.bundled) 1L else 0L)
                statement.bindText(4, posting.name)
                // Nullable strings are read into a local and checked, because bindText needs a
                // non-null value; a null summary writes SQL NULL into column 5 instead.
                val _tmpsummary = posting.summary
                if (_tmpsummary == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, _tmpsummary)
                }
                val _tmpentryKind = posting.entryKind
                if (_tmpentryKind == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, _tmpentryKind)
                }
                statement.bindText(7, posting.kind)
                statement.bindText(8, posting.appUrl)
                val _tmpappBundleUrl = posting.appBundleUrl
                if (_tmpappBundleUrl == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, _tmpappBundleUrl)
                }
                val _tmpavatarUrl = posting.avatarUrl
                if (_tmpavatarUrl == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindText(10, _tmpavatarUrl)
                }
                statement.bindText(11, posting.updatedAt)
                statement.bindText(12, posting.activeAt)
                statement.bindText(13, posting.createdAt)
                statement.bindText(14, posting.observedAt)
                statement.bindLong(15, posting.boxId)
                statement.bindText(16, posting.boxType)
                statement.bindLong(17, if (posting.seen) 1L else 0L)
                statement.bindLong(18, if (posting.muted) 1L else 0L)
                statement.bindLong(19, if (posting.bubbledUp) 1L else 0L)
                statement.bindLong(20, if (posting.waitingOn) 1L else 0L)
                statement.bindLong(21, if (posting.preapprovedClearance) 1L else 0L)
                statement.bindLong(22, if (posting.blockedTrackers) 1L else 0L)
                val _tmpalternativeSenderName = posting.alternativeSenderName
                if (_tmpalternativeSenderName == null) {
                    statement.bindNull(23)
                } else {
                    statement.bindText(23, _tmpalternativeSenderName)
                }
                statement.bindLong(24, posting.boxGroupId)
                // entryCount is an Int and is widened to Long for bindLong, so its value is
                // unchanged.
                statement.bindLong(25, posting.entryCount.toLong())
                statement.bindLong(26, if (posting.hasAttachments) 1L else 0L)
                statement.bindLong(27, if (posting.hasCalendarInvites) 1L else 0L)
                // The creator object is flattened into placeholders 28 to 39, matching the
                // creator-prefixed columns in the query. It is read without a null check, so every
                // posting supplies these twelve values.
                val _tmp = posting.creator
                statement.bindLong(28, _tmp.id)
                statement.bindLong(29, _tmp.postingId)
                statement.bindLong(30, _tmp.boxId)
                statement.bindText(31, _tmp.boxType)
                statement.bindText(32, _tmp.name)
                statement.bindText(33, _tmp.emailAddress)
                statement.bindText(34, _tmp.avatarUrl)
                statement.bindText(35, _tmp.initials)
                statement.bindText(36, _tmp.avatarBackgroundHexColor)
                val _tmpappEditUrl = _tmp.appEditUrl
                if (_tmpappEditUrl == null) {
                    statement.bindNull(37)
                } else {
                    statement.bindText(37, _tmpappEditUrl)
                }
                val _tmpsettingsDescription = _tmp.settingsDescription
                if (_tmpsettingsDescription == null) {
                    statement.bindNull(38)
                } else {
                    statement.bindText(38, _tmpsettingsDescription)
                }
                val _tmpupdatedAt = _tmp.updatedAt
                if (_tmpupdatedAt == null) {
                    statement.bindNull(39)
                } else {
                    statement.bindText(39, _tmpupdatedAt)
                }
                // The note is optional. When it is missing, both of its columns get NULL, so
                // placeholders 40 and 41 are set on every path. When it is present, its id is
                // bound and its content may still be null on its own.
                val _tmp_1 = posting.note
                if (_tmp_1 != null) {
                    statement.bindLong(40, _tmp_1.id)
                    val _tmpcontent = _tmp_1.content
                    if (_tmpcontent == null) {
                        statement.bindNull(41)
                    } else {
                        statement.bindText(41, _tmpcontent)
                    }
                } else {
                    statement.bindNull(40)
                    statement.bindNull(41)
                }
                // The bubble-up schedule works like the note: when it is present, its time goes to
                // 42 and surpriseMe to 43 as 1 or 0; when it is absent, both are NULL.
                val _tmp_2 = posting.bubbleUpSchedule
                if (_tmp_2 != null) {
                    statement.bindText(42, _tmp_2.bubbleUpAt)
                    statement.bindLong(43, if (_tmp_2.surpriseMe) 1L else 0L)
                } else {
                    statement.bindNull(42)
                    statement.bindNull(43)
                }
            }
            3 -> {
                // The contact columns repeat the creator layout above at positions 1 to 12, with
                // the same three nullable trailing fields.
                val contact = entity as PostingContact
                statement.bindLong(1, contact.id)
                statement.bindLong(2, contact.postingId)
                statement.bindLong(3, contact.boxId)
                statement.bindText(4, contact.boxType)
                statement.bindText(5, contact.name)
                statement.bindText(6, contact.emailAddress)
                statement.bindText(7, contact.avatarUrl)
                statement.bindText(8, contact.initials)
                statement.bindText(9, contact.avatarBackgroundHexColor)
                val _tmpappEditUrl_1 = contact.appEditUrl
                if (_tmpappEditUrl_1 == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindText(10, _tmpappEditUrl_1)
                }
                val _tmpsettingsDescription_1 = contact.settingsDescription
                if (_tmpsettingsDescription_1 == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindText(11, _tmpsettingsDescription_1)
                }
                val _tmpupdatedAt_1 = contact.updatedAt
                if (_tmpupdatedAt_1 == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindText(12, _tmpupdatedAt_1)
                }
            }
            4 -> {
                // Projects, folders, extensions and workflows (kinds 4 to 7) bind identical
                // six-field layouts into their own tables.
                val project = entity as PostingProject
                statement.bindLong(1, project.id)
                statement.bindLong(2, project.postingId)
                statement.bindLong(3, project.boxId)
                statement.bindText(4, project.boxType)
                statement.bindText(5, project.name)
                statement.bindText(6, project.appUrl)
            }
            5 -> {
                val folder = entity as PostingFolder
                statement.bindLong(1, folder.id)
                statement.bindLong(2, folder.postingId)
                statement.bindLong(3, folder.boxId)
                statement.bindText(4, folder.boxType)
                statement.bindText(5, folder.name)
                statement.bindText(6, folder.appUrl)
            }
            6 -> {
                val extension = entity as PostingExtension
                statement.bindLong(1, extension.id)
                statement.bindLong(2, extension.postingId)
                statement.bindLong(3, extension.boxId)
                statement.bindText(4, extension.boxType)
                statement.bindText(5, extension.name)
                statement.bindText(6, extension.appUrl)
            }
            7 -> {
                val workflow = entity as PostingWorkflow
                statement.bindLong(1, workflow.id)
                statement.bindLong(2, workflow.postingId)
                statement.bindLong(3, workflow.boxId)
                statement.bindText(4, workflow.boxType)
                statement.bindText(5, workflow.name)
                statement.bindText(6, workflow.appUrl)
            }
            8 -> {
                val record = entity as DbSyncRecord
                statement.bindLong(1, record.boxId)
                // The record's type is stored as the text that RoomSyncStore.typeName returns, not
                // as the object itself. No id is bound, because the sync_record insert lists only
                // these three columns.
                statement.bindText(2, RoomSyncStore.typeName(record.type))
                val _tmpsyncUrl = record.syncUrl
                if (_tmpsyncUrl == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmpsyncUrl)
                }
            }
            9 -> {
                val dbClearances = entity as DbClearances
                statement.bindLong(1, dbClearances.accountId)
                // The clearance count is an Int widened to Long.
                statement.bindLong(2, dbClearances.count.toLong())
                statement.bindText(3, dbClearances.signedStreamName)
            }
            10 -> {
                val sticky = entity as Sticky
                statement.bindLong(1, sticky.id)
                statement.bindText(2, sticky.body)
                // Position is an Int widened to Long, so the stored ordering value matches the
                // model's.
                statement.bindLong(3, sticky.position.toLong())
            }
            else -> {
                // Any kind outside 0 to 10 ends up here, so an adapter built with an unexpected
                // kind treats every entity as a DbPublicLogEntry.
                val entry = entity as DbPublicLogEntry
                statement.bindLong(1, entry.id)
                // The timestamp is stored as epoch milliseconds; a moment 1.5 seconds after the
                // epoch binds 1500.
                statement.bindLong(2, entry.timestamp.toEpochMilli())
                // The level is stored as its logcatLevel number rather than as a name.
                statement.bindLong(3, entry.level.logcatLevel.toLong())
                statement.bindText(4, entry.tag)
                statement.bindText(5, entry.message)
            }
        }
    }

    /**
     * The number of placeholders in each query equals the number of binds in the same kind's
     * branch. Kinds 2 to 7 use INSERT OR REPLACE, so a row that clashes with an existing key
     * replaces it. Kinds 0, 1 and 8 to 10 use plain INSERT, and the log case states OR ABORT, so a
     * clash there fails the statement under SQLite's default conflict handling.
     */
    override fun createQuery(): String = when (kind) {
        0 -> "INSERT INTO `boxes` (`id`,`kind`,`name`,`app_url`,`url`) VALUES (?,?,?,?,?)"
        // nullif(?, 0) turns a bound id of 0 into NULL before the insert; any other id is kept.
        1 -> "INSERT INTO `updates_channels` (`id`,`stream_name`,`box_id`) VALUES (nullif(?, 0),?,?)"
        // The forty-three columns include the embedded objects' fields, named by joining a prefix
        // and the field name with no separator (creator, note, bubble_up). Their order matches
        // placeholders 1 to 43 in bind.
        2 -> "INSERT OR REPLACE INTO `postings` (`id`,`account_id`,`bundled`,`name`,`summary`,`entry_kind`,`kind`,`app_url`,`app_bundle_url`,`avatar_url`,`updated_at`,`active_at`,`created_at`,`observed_at`,`box_id`,`box_type`,`seen`,`muted`,`bubbled_up`,`waiting_on`,`preapproved_clearance`,`blocked_trackers`,`alternative_sender_name`,`box_group_id`,`entry_count`,`has_attachments`,`has_calendar_invites`,`creatorid`,`creatorposting_id`,`creatorbox_id`,`creatorbox_type`,`creatorname`,`creatoremail_address`,`creatoravatar_url`,`creatorinitials`,`creatoravatar_background_hex_color`,`creatorapp_edit_url`,`creatorsettings_description`,`creatorupdated_at`,`noteid`,`notecontent`,`bubble_upbubble_up_at`,`bubble_upsurprise_me`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        3 -> "INSERT OR REPLACE INTO `posting_contacts` (`id`,`posting_id`,`box_id`,`box_type`,`name`,`email_address`,`avatar_url`,`initials`,`avatar_background_hex_color`,`app_edit_url`,`settings_description`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"
        4 -> "INSERT OR REPLACE INTO `posting_projects` (`id`,`posting_id`,`box_id`,`box_type`,`name`,`app_url`) VALUES (?,?,?,?,?,?)"
        5 -> "INSERT OR REPLACE INTO `posting_folders` (`id`,`posting_id`,`box_id`,`box_type`,`name`,`app_url`) VALUES (?,?,?,?,?,?)"
        6 -> "INSERT OR REPLACE INTO `posting_extensions` (`id`,`posting_id`,`box_id`,`box_type`,`name`,`app_url`) VALUES (?,?,?,?,?,?)"
        7 -> "INSERT OR REPLACE INTO `posting_workflows` (`id`,`posting_id`,`box_id`,`box_type`,`name`,`app_url`) VALUES (?,?,?,?,?,?)"
        8 -> "INSERT INTO `sync_record` (`box_id`,`type`,`sync_url`) VALUES (?,?,?)"
        9 -> "INSERT INTO `clearances` (`account_id`,`count`,`signed_stream_name`) VALUES (?,?,?)"
        10 -> "INSERT INTO `stickies` (`id`,`body`,`position`) VALUES (?,?,?)"
        else -> "INSERT OR ABORT INTO `log_entries` (`id`,`timestamp`,`level`,`tag`,`message`) VALUES (nullif(?, 0),?,?,?,?)"
    }
}
