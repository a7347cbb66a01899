/*
 * Builds and fills Room's update and delete statements for seven tables from one class. The
 * constructor's kind picks both the SQL that createQuery returns and the branch of bind that fills
 * its placeholders, so the two when blocks must stay in step. Room prepares the statement from
 * createQuery and then calls bind for each entity, passing it as Any, and each branch casts it to
 * the class its table stores. The update statements rewrite every column and match the row by its
 * key, so the key is bound twice: once in SET and once in WHERE.
 */
package com.evberio.hey.library.origin.feature.boxes

import app.model.Box
import app.model.DbBoxUpdatesChannel
import app.model.DbClearances
import app.model.DbSyncRecord
import app.models.Sticky
import com.evberio.hey.library.origin.feature.boxes.sync.RoomSyncStore
import com.evberio.hey.library.origin.models.database.Posting
import androidx.sqlite.SQLiteStatement

// The kind selects the table and statement this adapter writes.
class MultiTableWriteAdapter(val kind: Int) : androidx.room.EntityDeleteOrUpdateAdapter<Any>() {

    /**
     * Kinds 2 and 3 delete by id, and kinds 0, 1, 4, 5 and 6 update a whole row. Every other kind,
     * including negative ones, falls to the stickies update, so a new table needs its own branch
     * both here and in bind.
     */
    override fun createQuery(): String {
        return when (kind) {
            0 -> "UPDATE `boxes` SET `id` = ?,`kind` = ?,`name` = ?,`app_url` = ?,`url` = ? WHERE `id` = ?"

            1 -> "UPDATE `updates_channels` SET `id` = ?,`stream_name` = ?,`box_id` = ? WHERE `id` = ?"

            2 -> "DELETE FROM `boxes` WHERE `id` = ?"

            3 -> "DELETE FROM `postings` WHERE `id` = ?"

            // Kind 4 has 44 placeholders. There are 43 in SET, one per postings column including
            // the flattened creator, note and bubble_up columns, and the id in WHERE. OR ABORT is
            // SQLite's default conflict behavior, so a constraint conflict ends this statement
            // just as it would the plain UPDATEs.
            4 -> "UPDATE OR ABORT `postings` SET `id` = ?,`account_id` = ?,`bundled` = ?,`name` = ?,`summary` = ?,`entry_kind` = ?,`kind` = ?,`app_url` = ?,`app_bundle_url` = ?,`avatar_url` = ?,`updated_at` = ?,`active_at` = ?,`created_at` = ?,`observed_at` = ?,`box_id` = ?,`box_type` = ?,`seen` = ?,`muted` = ?,`bubbled_up` = ?,`waiting_on` = ?,`preapproved_clearance` = ?,`blocked_trackers` = ?,`alternative_sender_name` = ?,`box_group_id` = ?,`entry_count` = ?,`has_attachments` = ?,`has_calendar_invites` = ?,`creatorid` = ?,`creatorposting_id` = ?,`creatorbox_id` = ?,`creatorbox_type` = ?,`creatorname` = ?,`creatoremail_address` = ?,`creatoravatar_url` = ?,`creatorinitials` = ?,`creatoravatar_background_hex_color` = ?,`creatorapp_edit_url` = ?,`creatorsettings_description` = ?,`creatorupdated_at` = ?,`noteid` = ?,`notecontent` = ?,`bubble_upbubble_up_at` = ?,`bubble_upsurprise_me` = ? WHERE `id` = ?"

            // A sync_record row is keyed by box_id and type together, so both appear in WHERE and
            // bind sets each of them twice.
            5 -> "UPDATE `sync_record` SET `box_id` = ?,`type` = ?,`sync_url` = ? WHERE `box_id` = ? AND `type` = ?"

            6 -> "UPDATE `clearances` SET `account_id` = ?,`count` = ?,`signed_stream_name` = ? WHERE `account_id` = ?"

            else -> "UPDATE `stickies` SET `id` = ?,`body` = ?,`position` = ? WHERE `id` = ?"
        }
    }

    /**
     * Fills the statement that createQuery made for the same kind, with placeholder indexes
     * starting at 1. The entity must be of the class its branch casts to; any other type throws
     * ClassCastException at the cast before anything is bound.
     */
    override fun bind(statement: SQLiteStatement, entity: Any) {
        when (kind) {
            0 -> {
                entity as Box
                // Example: a Box with id 7 binds 7 at index 1 and at index 6, giving SET `id` = 7
                // ... WHERE `id` = 7, so this statement never changes a row's key.
                statement.bindLong(1, entity.id)
                statement.bindText(2, entity.kind)
                statement.bindText(3, entity.name)
                statement.bindText(4, entity.appUrl)
                statement.bindText(5, entity.url)
                statement.bindLong(6, entity.id)
            }

            1 -> {
                entity as DbBoxUpdatesChannel
                statement.bindLong(1, entity.id)
                statement.bindText(2, entity.streamName)
                statement.bindLong(3, entity.boxId)
                statement.bindLong(4, entity.id)
            }

            2 -> {
                // The delete kinds read only the id for their single placeholder; no other field
                // of the entity is used.
                entity as Box
                statement.bindLong(1, entity.id)
            }

            3 -> {
                entity as Posting
                statement.bindLong(1, entity.id)
            }

            4 -> {
                entity as Posting
                statement.bindLong(1, entity.id)
                statement.bindLong(2, entity.accountId)
                // SQLite has no boolean type, so this and every flag below is stored as 1 or 0.
                statement.bindLong(3, if (entity.bundled) 1L else 0L)
                statement.bindText(4, entity.name)
                val _tmpSummary = entity.summary
                // A null value binds SQL NULL instead of text. The same pattern repeats for each
                // nullable field below.
                if (_tmpSummary == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, _tmpSummary)
                }
                val _tmpEntryKind = entity.entryKind
                if (_tmpEntryKind == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, _tmpEntryKind)
                }
                statement.bindText(7, entity.kind)
                statement.bindText(8, entity.appUrl)
                val _tmpAppBundleUrl = entity.appBundleUrl
                if (_tmpAppBundleUrl == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, _tmpAppBundleUrl)
                }
                val _tmpAvatarUrl = entity.avatarUrl
                if (_tmpAvatarUrl == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindText(10, _tmpAvatarUrl)
                }
                statement.bindText(11, entity.updatedAt)
                statement.bindText(12, entity.activeAt)
                statement.bindText(13, entity.createdAt)
                statement.bindText(14, entity.observedAt)
                statement.bindLong(15, entity.boxId)
                statement.bindText(16, entity.boxType)
                statement.bindLong(17, if (entity.seen) 1L else 0L)
                statement.bindLong(18, if (entity.muted) 1L else 0L)
                statement.bindLong(19, if (entity.bubbledUp) 1L else 0L)
                statement.bindLong(20, if (entity.waitingOn) 1L else 0L)
                statement.bindLong(21, if (entity.preapprovedClearance) 1L else 0L)
                statement.bindLong(22, if (entity.blockedTrackers) 1L else 0L)
                val _tmpAlternativeSenderName = entity.alternativeSenderName
                if (_tmpAlternativeSenderName == null) {
                    statement.bindNull(23)
                } else {
                    statement.bindText(23, _tmpAlternativeSenderName)
                }
                statement.bindLong(24, entity.boxGroupId)
                statement.bindLong(25, entity.entryCount.toLong())
                statement.bindLong(26, if (entity.hasAttachments) 1L else 0L)
                statement.bindLong(27, if (entity.hasCalendarInvites) 1L else 0L)
                // The creator is never null here and fills columns 28 to 39. Only its app edit
                // url, settings description and updated time may be NULL.
                val _tmpCreator = entity.creator
                statement.bindLong(28, _tmpCreator.id)
                statement.bindLong(29, _tmpCreator.postingId)
                statement.bindLong(30, _tmpCreator.boxId)
                statement.bindText(31, _tmpCreator.boxType)
                statement.bindText(32, _tmpCreator.name)
                statement.bindText(33, _tmpCreator.emailAddress)
                statement.bindText(34, _tmpCreator.avatarUrl)
                statement.bindText(35, _tmpCreator.initials)
                statement.bindText(36, _tmpCreator.avatarBackgroundHexColor)
                val _tmpAppEditUrl = _tmpCreator.appEditUrl
                if (_tmpAppEditUrl == null) {
                    statement.bindNull(37)
                } else {
                    statement.bindText(37, _tmpAppEditUrl)
                }
                val _tmpSettingsDescription = _tmpCreator.settingsDescription
                if (_tmpSettingsDescription == null) {
                    statement.bindNull(38)
                } else {
                    statement.bindText(38, _tmpSettingsDescription)
                }
                val _tmpUpdatedAt_1 = _tmpCreator.updatedAt
                if (_tmpUpdatedAt_1 == null) {
                    statement.bindNull(39)
                } else {
                    statement.bindText(39, _tmpUpdatedAt_1)
                }
                val _tmpNote = entity.note
                // Both note columns come from one object. A missing note leaves both NULL, while a
                // note with no content keeps its id at 40 and binds NULL at 41.
                if (_tmpNote != null) {
                    statement.bindLong(40, _tmpNote.id)
                    val _tmpContent = _tmpNote.content
                    if (_tmpContent == null) {
                        statement.bindNull(41)
                    } else {
                        statement.bindText(41, _tmpContent)
                    }
                } else {
                    statement.bindNull(40)
                    statement.bindNull(41)
                }
                val _tmpBubbleUpSchedule = entity.bubbleUpSchedule
                // Without a schedule both bubble_up columns are NULL. With one, surpriseMe is
                // stored as 1 or 0 next to its time.
                if (_tmpBubbleUpSchedule != null) {
                    statement.bindText(42, _tmpBubbleUpSchedule.bubbleUpAt)
                    statement.bindLong(43, if (_tmpBubbleUpSchedule.surpriseMe) 1L else 0L)
                } else {
                    statement.bindNull(42)
                    statement.bindNull(43)
                }
                // The id is bound last, for WHERE, after all 43 SET values.
                statement.bindLong(44, entity.id)
            }

            5 -> {
                entity as DbSyncRecord
                statement.bindLong(1, entity.boxId)
                // The type is stored as the text RoomSyncStore.typeName returns, both in SET and
                // in WHERE. A row is therefore found only if it was written with the same mapping.
                statement.bindText(2, RoomSyncStore.typeName(entity.type))
                val _tmpSyncUrl = entity.syncUrl
                if (_tmpSyncUrl == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmpSyncUrl)
                }
                statement.bindLong(4, entity.boxId)
                statement.bindText(5, RoomSyncStore.typeName(entity.type))
            }

            6 -> {
                entity as DbClearances
                statement.bindLong(1, entity.accountId)
                statement.bindLong(2, entity.count.toLong())
                statement.bindText(3, entity.signedStreamName)
                statement.bindLong(4, entity.accountId)
            }

            else -> {
                // Every kind not matched above lands here, so the entity must be a Sticky. Its Int
                // position is widened to Long for bindLong.
                entity as Sticky
                statement.bindLong(1, entity.id)
                statement.bindText(2, entity.body)
                statement.bindLong(3, entity.position.toLong())
                statement.bindLong(4, entity.id)
            }
        }
    }

    /**
     * Builds the kind 5 adapter, which updates sync_record rows matched by box id and type.
     */
    constructor(store: RoomSyncStore) : this(5)
}
