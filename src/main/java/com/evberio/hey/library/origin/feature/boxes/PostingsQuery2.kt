/*
 * Runs one prepared statement on a given SQLite connection and maps its result by hand. The object
 * is built with SQL text, a leading id, a list of further ids and a mode, then invoked with a
 * connection. invoke prepares the statement, binds every id in order, and reads either full
 * Posting rows or a single Long. Each Posting row includes its embedded creator, note and
 * bubble-up schedule. The statement is closed in all cases. The SQL must declare exactly one
 * placeholder more than ids holds, and for mode 0 it must return every column name read below.
 */
package com.evberio.hey.library.origin.feature.boxes

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.evberio.hey.library.origin.models.Note
import com.evberio.hey.library.origin.models.database.Posting
import com.evberio.hey.library.origin.models.database.PostingBubbleUpSchedule
import com.evberio.hey.library.origin.models.database.PostingContact

/**
 * Runs [sql] bound to [id] followed by [ids]. Mode 0 reads the matching postings,
 * any other mode reads a single count.
 */
class PostingsQuery2(
    val sql: String,
    val id: Long,
    val ids: List<Long>,
    val mode: Int
) : (SQLiteConnection) -> Any {
    /**
     * Returns a MutableList<Posting> for mode 0 and a Long otherwise, typed as Any. Callers must
     * cast according to the mode they built the object with.
     */
    public override fun invoke(_connection: SQLiteConnection): Any {
        when (this@PostingsQuery2.mode) {
            0 -> {
                // Each invocation prepares a new statement, and none is kept between calls.
                val _stmt: SQLiteStatement = _connection.prepare(this@PostingsQuery2.sql)
                try {
                    // SQLite parameter indexes start at 1, so the id takes index 1 and the ids
                    // follow from 2. For ids [7, 9] the bindings are 1=id, 2=7, 3=9. An empty list
                    // binds only the id.
                    var _argIndex: Int = 1
                    _stmt.bindLong(_argIndex, this@PostingsQuery2.id)
                    _argIndex = 2
                    for (_item: Long in this@PostingsQuery2.ids) {
                        _stmt.bindLong(_argIndex++, _item)
                    }
                    // Column indexes are looked up by name once, before stepping. A name missing
                    // from the result throws before any row is read.
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfAccountId: Int = getColumnIndexOrThrow(_stmt, "account_id")
                    val _columnIndexOfBundled: Int = getColumnIndexOrThrow(_stmt, "bundled")
                    val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                    val _columnIndexOfSummary: Int = getColumnIndexOrThrow(_stmt, "summary")
                    val _columnIndexOfEntryKind: Int = getColumnIndexOrThrow(_stmt, "entry_kind")
                    val _columnIndexOfKind: Int = getColumnIndexOrThrow(_stmt, "kind")
                    val _columnIndexOfAppUrl: Int = getColumnIndexOrThrow(_stmt, "app_url")
                    val _columnIndexOfAppBundleUrl: Int = getColumnIndexOrThrow(_stmt, "app_bundle_url")
                    val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatar_url")
                    val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
                    val _columnIndexOfActiveAt: Int = getColumnIndexOrThrow(_stmt, "active_at")
                    val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
                    val _columnIndexOfObservedAt: Int = getColumnIndexOrThrow(_stmt, "observed_at")
                    val _columnIndexOfBoxId: Int = getColumnIndexOrThrow(_stmt, "box_id")
                    // Each index found here is reused for every row in the loop below, so lookups
                    // are not repeated per row.
                    val _columnIndexOfBoxType: Int = getColumnIndexOrThrow(_stmt, "box_type")
                    val _columnIndexOfSeen: Int = getColumnIndexOrThrow(_stmt, "seen")
                    val _columnIndexOfMuted: Int = getColumnIndexOrThrow(_stmt, "muted")
                    val _columnIndexOfBubbledUp: Int = getColumnIndexOrThrow(_stmt, "bubbled_up")
                    val _columnIndexOfWaitingOn: Int = getColumnIndexOrThrow(_stmt, "waiting_on")
                    val _columnIndexOfPreapprovedClearance: Int = getColumnIndexOrThrow(_stmt, "preapproved_clearance")
                    val _columnIndexOfBlockedTrackers: Int = getColumnIndexOrThrow(_stmt, "blocked_trackers")
                    val _columnIndexOfAlternativeSenderName: Int = getColumnIndexOrThrow(_stmt, "alternative_sender_name")
                    val _columnIndexOfBoxGroupId: Int = getColumnIndexOrThrow(_stmt, "box_group_id")
                    val _columnIndexOfEntryCount: Int = getColumnIndexOrThrow(_stmt, "entry_count")
                    val _columnIndexOfHasAttachments: Int = getColumnIndexOrThrow(_stmt, "has_attachments")
                    val _columnIndexOfHasCalendarInvites: Int = getColumnIndexOrThrow(_stmt, "has_calendar_invites")
                    // Columns prefixed creator, note and bubble_up feed the embedded objects. The
                    // prefix is joined to the column name with no separator, as in creatorname or
                    // bubble_upbubble_up_at.
                    val _columnIndexOfCreatorId: Int = getColumnIndexOrThrow(_stmt, "creatorid")
                    val _columnIndexOfCreatorPostingId: Int = getColumnIndexOrThrow(_stmt, "creatorposting_id")
                    val _columnIndexOfCreatorBoxId: Int = getColumnIndexOrThrow(_stmt, "creatorbox_id")
                    val _columnIndexOfCreatorBoxType: Int = getColumnIndexOrThrow(_stmt, "creatorbox_type")
                    val _columnIndexOfCreatorName: Int = getColumnIndexOrThrow(_stmt, "creatorname")
                    val _columnIndexOfCreatorEmailAddress: Int = getColumnIndexOrThrow(_stmt, "creatoremail_address")
                    val _columnIndexOfCreatorAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "creatoravatar_url")
                    val _columnIndexOfCreatorInitials: Int = getColumnIndexOrThrow(_stmt, "creatorinitials")
                    val _columnIndexOfCreatorAvatarBackgroundHexColor: Int =
                        getColumnIndexOrThrow(_stmt, "creatoravatar_background_hex_color")
                    val _columnIndexOfCreatorAppEditUrl: Int = getColumnIndexOrThrow(_stmt, "creatorapp_edit_url")
                    val _columnIndexOfCreatorSettingsDescription: Int =
                        getColumnIndexOrThrow(_stmt, "creatorsettings_description")
                    val _columnIndexOfCreatorUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "creatorupdated_at")
                    val _columnIndexOfNoteId: Int = getColumnIndexOrThrow(_stmt, "noteid")
                    val _columnIndexOfNoteContent: Int = getColumnIndexOrThrow(_stmt, "notecontent")
                    val _columnIndexOfBubbleUpAt: Int = getColumnIndexOrThrow(_stmt, "bubble_upbubble_up_at")
                    val _columnIndexOfSurpriseMe: Int = getColumnIndexOrThrow(_stmt, "bubble_upsurprise_me")
                    // Stays empty when the query matches no rows, so an empty list is returned
                    // rather than null.
                    val _result: MutableList<Posting> = ArrayList()
                    // step advances one row per pass and returns false after the last row.
                    while (_stmt.step()) {
                        val _tmpId: Long = _stmt.getLong(_columnIndexOfId)
                        val _tmpAccountId: Long = _stmt.getLong(_columnIndexOfAccountId)
                        // Integer flags become Boolean by testing for non-zero, so any value other
                        // than 0 reads as true; for example, 2 becomes true.
                        val _tmpBundled: Boolean = _stmt.getLong(_columnIndexOfBundled).toInt() != 0
                        // Required columns are read directly. Nullable ones, such as summary, are
                        // first tested with isNull and yield null.
                        val _tmpName: String = _stmt.getText(_columnIndexOfName)
                        val _tmpSummary: String? =
                            if (_stmt.isNull(_columnIndexOfSummary)) null else _stmt.getText(_columnIndexOfSummary)
                        val _tmpEntryKind: String? =
                            if (_stmt.isNull(_columnIndexOfEntryKind)) null else _stmt.getText(_columnIndexOfEntryKind)
                        val _tmpKind: String = _stmt.getText(_columnIndexOfKind)
                        val _tmpAppUrl: String = _stmt.getText(_columnIndexOfAppUrl)
                        val _tmpAppBundleUrl: String? =
                            if (_stmt.isNull(_columnIndexOfAppBundleUrl)) null else _stmt.getText(_columnIndexOfAppBundleUrl)
                        val _tmpAvatarUrl: String? =
                            if (_stmt.isNull(_columnIndexOfAvatarUrl)) null else _stmt.getText(_columnIndexOfAvatarUrl)
                        val _tmpUpdatedAt: String = _stmt.getText(_columnIndexOfUpdatedAt)
                        val _tmpActiveAt: String = _stmt.getText(_columnIndexOfActiveAt)
                        val _tmpCreatedAt: String = _stmt.getText(_columnIndexOfCreatedAt)
                        val _tmpObservedAt: String = _stmt.getText(_columnIndexOfObservedAt)
                        val _tmpBoxId: Long = _stmt.getLong(_columnIndexOfBoxId)
                        val _tmpBoxType: String = _stmt.getText(_columnIndexOfBoxType)
                        val _tmpSeen: Boolean = _stmt.getLong(_columnIndexOfSeen).toInt() != 0
                        val _tmpMuted: Boolean = _stmt.getLong(_columnIndexOfMuted).toInt() != 0
                        val _tmpBubbledUp: Boolean = _stmt.getLong(_columnIndexOfBubbledUp).toInt() != 0
                        val _tmpWaitingOn: Boolean = _stmt.getLong(_columnIndexOfWaitingOn).toInt() != 0
                        val _tmpPreapprovedClearance: Boolean =
                            _stmt.getLong(_columnIndexOfPreapprovedClearance).toInt() != 0
                        val _tmpBlockedTrackers: Boolean = _stmt.getLong(_columnIndexOfBlockedTrackers).toInt() != 0
                        val _tmpAlternativeSenderName: String? =
                            if (_stmt.isNull(_columnIndexOfAlternativeSenderName)) null
                            else _stmt.getText(_columnIndexOfAlternativeSenderName)
                        val _tmpBoxGroupId: Long = _stmt.getLong(_columnIndexOfBoxGroupId)
                        // Narrowed from Long to Int with toInt, which keeps only the low 32 bits
                        // of values outside Int range.
                        val _tmpEntryCount: Int = _stmt.getLong(_columnIndexOfEntryCount).toInt()
                        val _tmpHasAttachments: Boolean = _stmt.getLong(_columnIndexOfHasAttachments).toInt() != 0
                        val _tmpHasCalendarInvites: Boolean =
                            _stmt.getLong(_columnIndexOfHasCalendarInvites).toInt() != 0
                        val _tmpCreatorId: Long = _stmt.getLong(_columnIndexOfCreatorId)
                        val _tmpCreatorPostingId: Long = _stmt.getLong(_columnIndexOfCreatorPostingId)
                        val _tmpCreatorBoxId: Long = _stmt.getLong(_columnIndexOfCreatorBoxId)
                        val _tmpCreatorBoxType: String = _stmt.getText(_columnIndexOfCreatorBoxType)
                        val _tmpCreatorName: String = _stmt.getText(_columnIndexOfCreatorName)
                        val _tmpCreatorEmailAddress: String = _stmt.getText(_columnIndexOfCreatorEmailAddress)
                        val _tmpCreatorAvatarUrl: String = _stmt.getText(_columnIndexOfCreatorAvatarUrl)
                        val _tmpCreatorInitials: String = _stmt.getText(_columnIndexOfCreatorInitials)
                        val _tmpCreatorAvatarBackgroundHexColor: String =
                            _stmt.getText(_columnIndexOfCreatorAvatarBackgroundHexColor)
                        val _tmpCreatorAppEditUrl: String? =
                            if (_stmt.isNull(_columnIndexOfCreatorAppEditUrl)) null
                            else _stmt.getText(_columnIndexOfCreatorAppEditUrl)
                        val _tmpCreatorSettingsDescription: String? =
                            if (_stmt.isNull(_columnIndexOfCreatorSettingsDescription)) null
                            else _stmt.getText(_columnIndexOfCreatorSettingsDescription)
                        val _tmpCreatorUpdatedAt: String? =
                            if (_stmt.isNull(_columnIndexOfCreatorUpdatedAt)) null
                            else _stmt.getText(_columnIndexOfCreatorUpdatedAt)
                        // A creator is built for every row, so the joined creator columns read as
                        // required must hold values.
                        val _tmpCreator = PostingContact(
                            _tmpCreatorId, _tmpCreatorPostingId, _tmpCreatorBoxId, _tmpCreatorBoxType,
                            _tmpCreatorName, _tmpCreatorEmailAddress, _tmpCreatorAvatarUrl, _tmpCreatorInitials,
                            _tmpCreatorAvatarBackgroundHexColor, _tmpCreatorAppEditUrl,
                            _tmpCreatorSettingsDescription, _tmpCreatorUpdatedAt
                        )
                        // The note counts as absent only when both its id and content are null. If
                        // either holds a value a Note is created, with content set to null when
                        // only the content column is null.
                        val _tmpNote: Note?
                        if (_stmt.isNull(_columnIndexOfNoteId) && _stmt.isNull(_columnIndexOfNoteContent)) {
                            _tmpNote = null
                        } else {
                            val _tmpNoteId: Long = _stmt.getLong(_columnIndexOfNoteId)
                            val _tmpNoteContent: String?
                            if (_stmt.isNull(_columnIndexOfNoteContent)) {
                                _tmpNoteContent = null
                            } else {
                                _tmpNoteContent = _stmt.getText(_columnIndexOfNoteContent)
                            }
                            _tmpNote = Note(_tmpNoteId, _tmpNoteContent)
                        }
                        // The schedule counts as absent only when both bubble-up columns are null.
                        // Once either is set, both are read as non-null values.
                        val _tmpBubbleUp: PostingBubbleUpSchedule?
                        if (_stmt.isNull(_columnIndexOfBubbleUpAt) && _stmt.isNull(_columnIndexOfSurpriseMe)) {
                            _tmpBubbleUp = null
                        } else {
                            val _tmpBubbleUpAt: String = _stmt.getText(_columnIndexOfBubbleUpAt)
                            val _tmpSurpriseMe: Boolean = _stmt.getLong(_columnIndexOfSurpriseMe).toInt() != 0
                            _tmpBubbleUp = PostingBubbleUpSchedule(_tmpBubbleUpAt, _tmpSurpriseMe)
                        }
                        _result.add(
                            Posting(
                                _tmpId, _tmpAccountId, _tmpBundled, _tmpName, _tmpSummary, _tmpEntryKind, _tmpKind,
                                _tmpAppUrl, _tmpAppBundleUrl, _tmpAvatarUrl, _tmpUpdatedAt, _tmpActiveAt,
                                _tmpCreatedAt, _tmpObservedAt, _tmpBoxId, _tmpBoxType, _tmpSeen, _tmpMuted,
                                _tmpBubbledUp, _tmpWaitingOn, _tmpPreapprovedClearance, _tmpBlockedTrackers,
                                _tmpAlternativeSenderName, _tmpBoxGroupId, _tmpEntryCount, _tmpHasAttachments,
                                _tmpHasCalendarInvites, _tmpCreator, _tmpNote, _tmpBubbleUp
                            )
                        )
                    }
                    // Returned from inside try, so the finally block still closes the statement
                    // after the list is built.
                    return _result
                } finally {
                    // Runs on both return and exception, so the statement is released even when a
                    // column lookup throws.
                    _stmt.close()
                }
            }
            else -> {
                // Every mode other than 0 takes this branch, binding the same parameters in the
                // same order as above.
                val _stmt: SQLiteStatement = _connection.prepare(this@PostingsQuery2.sql)
                try {
                    var _argIndex: Int = 1
                    _stmt.bindLong(_argIndex, this@PostingsQuery2.id)
                    _argIndex = 2
                    for (_item: Long in this@PostingsQuery2.ids) {
                        _stmt.bindLong(_argIndex++, _item)
                    }
                    val _result: Long
                    // Reads column 0 of the first row only. Any further rows are ignored, and a
                    // query that returns no row yields 0L.
                    if (_stmt.step()) {
                        _result = _stmt.getLong(0)
                    } else {
                        _result = 0L
                    }

                    // The Long is boxed as Any for the caller.
                    return _result
                } finally {
                    _stmt.close()
                }
            }
        }
    }
}
