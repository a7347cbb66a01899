/*
 * Runs one of several single-argument actions chosen by kind, each driven by the Long key. Two
 * actions build Compose drawing or semantics data. Four run a fixed SQL statement on the
 * SqlConnection passed in, with key bound as the only parameter. The SQL actions prepare a
 * statement, bind, step, map the current row into a model object and close the statement in a
 * finally block, so the statement is released even when mapping or a missing row throws. Lookups
 * return null when no row matches, except the stickies lookup, which throws. Any kind outside 0 to
 * 5 returns key unchanged.
 */
package androidx.compose.foundation.text

import androidx.compose.foundation.text.selection.SelectionHandleAnchor
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.room.util.a_2
import app.model.DbClearances
import com.evberio.hey.library.origin.models.Note
import com.evberio.hey.library.origin.models.database.Posting
import com.evberio.hey.library.origin.models.database.PostingBubbleUpSchedule
import com.evberio.hey.library.origin.models.database.PostingContact
import functions.ActionFunction
import sqlite.SqlConnection
import app.models.Sticky

/**
 * key holds whatever Long the selected action needs: an opaque value for kinds 0 and 1, and a row,
 * box or account id for the SQL kinds. kind is fixed at construction and read on every call.
 */
class PendingAttachmentsEnable(
    val key: Long,
    val kind: Int
) : ActionFunction {

    /**
     * p0 is cast per kind: a draw-scope type for kind 0, a semantics type for kind 1 and a
     * SqlConnection for kinds 2 to 5. A wrong type fails with ClassCastException before any work
     * is done.
     */
    override fun invoke(p0: Any?): Any? {
        val `this` = this

        when(kind) {
            0 -> {
                val density = `this`.key
                val drawScope =
                    p0 as androidx.compose.ui.draw.c_2
                val canvasSize =
                    drawScope.a
                        .f()
                // The upper 32 bits of the packed size are read back as float bits. For example,
                // if they hold the bits of 100f, width is 100f and the radius below is 50f.
                val width =
                    Float.fromBits(
                        (canvasSize shr 32).toInt()
                    )
                val radius = width / 2f
                val path =
                    androidx.compose.foundation.text.selection.y_2.m(
                        drawScope,
                        radius
                    )
                // key is handed to the l_2 constructor together with 5; the result goes into the
                // k1_2 built below.
                val filter =
                    androidx.compose.ui.graphics.l_2(
                        density, 5
                    )

                // The action returns whatever drawScope.b returns for the k1_2 built from radius,
                // path and filter.
                return drawScope.b(
                    androidx.compose.foundation.gestures.k1_2(
                        radius, path, filter, 2
                    )
                )
            }

            // Stores cursor-handle info, with the Middle anchor and key as the second argument,
            // into the semantics configuration under the a0_2.c key, then returns Unit.
            1 -> {
                val size = `this`.key
                val semantics =
                    p0 as androidx.compose.ui.semantics.w_2
                val handleReferencePointKey =
                    androidx.compose.foundation.text.selection.a0_2.c
                // A new handle info object is built on each call; nothing is cached between
                // invocations.
                val handleInfo =
                    androidx.compose.foundation.text.selection.z_2(
                        Handle.Cursor, size,
                        SelectionHandleAnchor.Middle, true
                    )
                (semantics as SemanticsConfiguration).d(handleReferencePointKey, handleInfo)

                return Unit
            }

            // Loads one posting by id, with its embedded creator columns, an optional note and an
            // optional bubble-up schedule. Returns null when no row has that id.
            2 -> {
                val _id = `this`.key
                val _connection = p0 as SqlConnection
                // SELECT * is used with every column located by name below, so the table's column
                // order does not matter.
                val _sql = "\n        SELECT * FROM postings\n        WHERE postings.id = ?\n        "
                val _stmt = _connection.prepare(_sql)
                try {
                    val _argIndex = 1
                    // SQLite parameters are 1-based, so the single ? is bound at index 1.
                    _stmt.bindLong(_argIndex, _id)

                    // All column indexes are resolved by name through a_2.k once per call, before
                    // stepping.
                    val _cursorIndexOfId =
                        a_2.k(_stmt, "id")
                    val _cursorIndexOfAccountId =
                        a_2.k(_stmt, "account_id")
                    val _cursorIndexOfBundled =
                        a_2.k(_stmt, "bundled")
                    val _cursorIndexOfName =
                        a_2.k(_stmt, "name")
                    val _cursorIndexOfSummary =
                        a_2.k(_stmt, "summary")
                    val _cursorIndexOfEntryKind =
                        a_2.k(_stmt, "entry_kind")
                    val _cursorIndexOfKind =
                        a_2.k(_stmt, "kind")
                    val _cursorIndexOfAppUrl =
                        a_2.k(_stmt, "app_url")
                    val _cursorIndexOfAppBundleUrl =
                        a_2.k(_stmt, "app_bundle_url")
                    val _cursorIndexOfAvatarUrl =
                        a_2.k(_stmt, "avatar_url")
                    val _cursorIndexOfUpdatedAt =
                        a_2.k(_stmt, "updated_at")
                    val _cursorIndexOfActiveAt =
                        a_2.k(_stmt, "active_at")
                    val _cursorIndexOfCreatedAt =
                        a_2.k(_stmt, "created_at")
                    val _cursorIndexOfObservedAt =
                        a_2.k(_stmt, "observed_at")
                    val _cursorIndexOfBoxId =
                        a_2.k(_stmt, "box_id")
                    val _cursorIndexOfBoxType =
                        a_2.k(_stmt, "box_type")
                    val _cursorIndexOfSeen =
                        a_2.k(_stmt, "seen")
                    val _cursorIndexOfMuted =
                        a_2.k(_stmt, "muted")
                    val _cursorIndexOfBubbledUp =
                        a_2.k(_stmt, "bubbled_up")
                    val _cursorIndexOfWaitingOn =
                        a_2.k(_stmt, "waiting_on")
                    val _cursorIndexOfPreapprovedClearance =
                        a_2.k(_stmt, "preapproved_clearance")
                    val _cursorIndexOfBlockedTrackers =
                        a_2.k(_stmt, "blocked_trackers")
                    val _cursorIndexOfAlternativeSenderName =
                        a_2.k(_stmt, "alternative_sender_name")
                    val _cursorIndexOfBoxGroupId =
                        a_2.k(_stmt, "box_group_id")
                    val _cursorIndexOfEntryCount =
                        a_2.k(_stmt, "entry_count")
                    val _cursorIndexOfHasAttachments =
                        a_2.k(_stmt, "has_attachments")
                    val _cursorIndexOfHasCalendarInvites =
                        a_2.k(_stmt, "has_calendar_invites")
                    val _cursorIndexOfCreatorid = a_2.k(_stmt, "creatorid")
                    val _cursorIndexOfCreatorpostingId =
                        a_2.k(_stmt, "creatorposting_id")
                    val _cursorIndexOfCreatorboxId = a_2.k(_stmt, "creatorbox_id")
                    val _cursorIndexOfCreatorboxType =
                        a_2.k(_stmt, "creatorbox_type")
                    val _cursorIndexOfCreatorname = a_2.k(_stmt, "creatorname")
                    val _cursorIndexOfCreatoremailAddress =
                        a_2.k(_stmt, "creatoremail_address")
                    val _cursorIndexOfCreatoravatarUrl =
                        a_2.k(_stmt, "creatoravatar_url")
                    val _cursorIndexOfCreatorinitials =
                        a_2.k(_stmt, "creatorinitials")
                    val _cursorIndexOfCreatoravatarBackgroundHexColor =
                        a_2.k(_stmt, "creatoravatar_background_hex_color")
                    val _cursorIndexOfCreatorappEditUrl =
                        a_2.k(_stmt, "creatorapp_edit_url")
                    val _cursorIndexOfCreatorsettingsDescription =
                        a_2.k(_stmt, "creatorsettings_description")
                    val _cursorIndexOfCreatorupdatedAt =
                        a_2.k(_stmt, "creatorupdated_at")
                    val _cursorIndexOfNoteid = a_2.k(_stmt, "noteid")
                    val _cursorIndexOfNotecontent = a_2.k(_stmt, "notecontent")
                    val _cursorIndexOfBubbleUpbubbleUpAt =
                        a_2.k(_stmt, "bubble_upbubble_up_at")
                    val _cursorIndexOfBubbleUpsurpriseMe =
                        a_2.k(_stmt, "bubble_upsurprise_me")
                    val _result: Posting?
                    if (_stmt.step()) {
                        val _tmpId: Long
                        _tmpId = _stmt.getLong(_cursorIndexOfId)
                        val _tmpAccountId: Long
                        _tmpAccountId = _stmt.getLong(_cursorIndexOfAccountId)
                        val _tmpBundled: Boolean
                        val _tmp: Int
                        // Flag columns are read as Long, narrowed to Int and tested against zero,
                        // so 0 maps to false and 1 or 2 both map to true.
                        _tmp = _stmt.getLong(_cursorIndexOfBundled).toInt()
                        _tmpBundled = _tmp != 0
                        val _tmpName: String
                        _tmpName = _stmt.getText(_cursorIndexOfName)
                        // Nullable columns are checked with isNull first and become Kotlin null
                        // instead of being read.
                        val _tmpSummary: String?
                        if (_stmt.isNull(_cursorIndexOfSummary)) {
                            _tmpSummary = null
                        } else {
                            _tmpSummary = _stmt.getText(_cursorIndexOfSummary)
                        }
                        val _tmpEntryKind: String?
                        if (_stmt.isNull(_cursorIndexOfEntryKind)) {
                            _tmpEntryKind = null
                        } else {
                            _tmpEntryKind = _stmt.getText(_cursorIndexOfEntryKind)
                        }
                        val _tmpKind: String
                        _tmpKind = _stmt.getText(_cursorIndexOfKind)
                        val _tmpAppUrl: String
                        _tmpAppUrl = _stmt.getText(_cursorIndexOfAppUrl)
                        val _tmpAppBundleUrl: String?
                        if (_stmt.isNull(_cursorIndexOfAppBundleUrl)) {
                            _tmpAppBundleUrl = null
                        } else {
                            _tmpAppBundleUrl = _stmt.getText(_cursorIndexOfAppBundleUrl)
                        }
                        val _tmpAvatarUrl: String?
                        if (_stmt.isNull(_cursorIndexOfAvatarUrl)) {
                            _tmpAvatarUrl = null
                        } else {
                            _tmpAvatarUrl = _stmt.getText(_cursorIndexOfAvatarUrl)
                        }
                        val _tmpUpdatedAt: String
                        _tmpUpdatedAt = _stmt.getText(_cursorIndexOfUpdatedAt)
                        val _tmpActiveAt: String
                        _tmpActiveAt = _stmt.getText(_cursorIndexOfActiveAt)
                        val _tmpCreatedAt: String
                        _tmpCreatedAt = _stmt.getText(_cursorIndexOfCreatedAt)
                        val _tmpObservedAt: String
                        _tmpObservedAt = _stmt.getText(_cursorIndexOfObservedAt)
                        val _tmpBoxId: Long
                        _tmpBoxId = _stmt.getLong(_cursorIndexOfBoxId)
                        val _tmpBoxType: String
                        _tmpBoxType = _stmt.getText(_cursorIndexOfBoxType)
                        val _tmpSeen: Boolean
                        val _tmp_1: Int
                        _tmp_1 = _stmt.getLong(_cursorIndexOfSeen).toInt()
                        _tmpSeen = _tmp_1 != 0
                        val _tmpMuted: Boolean
                        val _tmp_2: Int
                        _tmp_2 = _stmt.getLong(_cursorIndexOfMuted).toInt()
                        _tmpMuted = _tmp_2 != 0
                        val _tmpBubbledUp: Boolean
                        val _tmp_3: Int
                        _tmp_3 = _stmt.getLong(_cursorIndexOfBubbledUp).toInt()
                        _tmpBubbledUp = _tmp_3 != 0
                        val _tmpWaitingOn: Boolean
                        val _tmp_4: Int
                        _tmp_4 = _stmt.getLong(_cursorIndexOfWaitingOn).toInt()
                        _tmpWaitingOn = _tmp_4 != 0
                        val _tmpPreapprovedClearance: Boolean
                        val _tmp_5: Int
                        _tmp_5 = _stmt.getLong(_cursorIndexOfPreapprovedClearance).toInt()
                        _tmpPreapprovedClearance = _tmp_5 != 0
                        val _tmpBlockedTrackers: Boolean
                        val _tmp_6: Int
                        _tmp_6 = _stmt.getLong(_cursorIndexOfBlockedTrackers).toInt()
                        _tmpBlockedTrackers = _tmp_6 != 0
                        val _tmpAlternativeSenderName: String?
                        if (_stmt.isNull(_cursorIndexOfAlternativeSenderName)) {
                            _tmpAlternativeSenderName = null
                        } else {
                            _tmpAlternativeSenderName =
                                _stmt.getText(_cursorIndexOfAlternativeSenderName)
                        }
                        val _tmpBoxGroupId: Long
                        _tmpBoxGroupId = _stmt.getLong(_cursorIndexOfBoxGroupId)
                        val _tmpEntryCount: Int
                        // toInt keeps only the low 32 bits, so an entry_count beyond Int range
                        // wraps instead of failing.
                        _tmpEntryCount = _stmt.getLong(_cursorIndexOfEntryCount).toInt()
                        val _tmpHasAttachments: Boolean
                        val _tmp_7: Int
                        _tmp_7 = _stmt.getLong(_cursorIndexOfHasAttachments).toInt()
                        _tmpHasAttachments = _tmp_7 != 0
                        val _tmpHasCalendarInvites: Boolean
                        val _tmp_8: Int
                        _tmp_8 = _stmt.getLong(_cursorIndexOfHasCalendarInvites).toInt()
                        _tmpHasCalendarInvites = _tmp_8 != 0
                        val _tmpCreator_id: Long
                        _tmpCreator_id = _stmt.getLong(_cursorIndexOfCreatorid)
                        val _tmpCreator_postingId: Long
                        _tmpCreator_postingId = _stmt.getLong(_cursorIndexOfCreatorpostingId)
                        val _tmpCreator_boxId: Long
                        _tmpCreator_boxId = _stmt.getLong(_cursorIndexOfCreatorboxId)
                        val _tmpCreator_boxType: String
                        _tmpCreator_boxType = _stmt.getText(_cursorIndexOfCreatorboxType)
                        val _tmpCreator_name: String
                        _tmpCreator_name = _stmt.getText(_cursorIndexOfCreatorname)
                        val _tmpCreator_emailAddress: String
                        _tmpCreator_emailAddress = _stmt.getText(_cursorIndexOfCreatoremailAddress)
                        val _tmpCreator_avatarUrl: String
                        _tmpCreator_avatarUrl = _stmt.getText(_cursorIndexOfCreatoravatarUrl)
                        val _tmpCreator_initials: String
                        _tmpCreator_initials = _stmt.getText(_cursorIndexOfCreatorinitials)
                        val _tmpCreator_avatarBackgroundHexColor: String
                        _tmpCreator_avatarBackgroundHexColor =
                            _stmt.getText(_cursorIndexOfCreatoravatarBackgroundHexColor)
                        val _tmpCreator_appEditUrl: String?
                        if (_stmt.isNull(_cursorIndexOfCreatorappEditUrl)) {
                            _tmpCreator_appEditUrl = null
                        } else {
                            _tmpCreator_appEditUrl = _stmt.getText(_cursorIndexOfCreatorappEditUrl)
                        }
                        val _tmpCreator_settingsDescription: String?
                        if (_stmt.isNull(_cursorIndexOfCreatorsettingsDescription)) {
                            _tmpCreator_settingsDescription = null
                        } else {
                            _tmpCreator_settingsDescription =
                                _stmt.getText(_cursorIndexOfCreatorsettingsDescription)
                        }
                        val _tmpCreator_updatedAt: String?
                        if (_stmt.isNull(_cursorIndexOfCreatorupdatedAt)) {
                            _tmpCreator_updatedAt = null
                        } else {
                            _tmpCreator_updatedAt = _stmt.getText(_cursorIndexOfCreatorupdatedAt)
                        }
                        val _tmpCreator: PostingContact
                        // The creator is built on every matched row; only its last three fields,
                        // edit URL, settings description and updated time, may be null.
                        _tmpCreator =
                            PostingContact(
                                _tmpCreator_id, _tmpCreator_postingId,
                                _tmpCreator_boxId, _tmpCreator_boxType, _tmpCreator_name,
                                _tmpCreator_emailAddress, _tmpCreator_avatarUrl,
                                _tmpCreator_initials, _tmpCreator_avatarBackgroundHexColor,
                                _tmpCreator_appEditUrl, _tmpCreator_settingsDescription,
                                _tmpCreator_updatedAt
                            )
                        // The note is left out only when both noteid and notecontent are NULL. If
                        // either has a value, a Note is built, with null content when notecontent
                        // is NULL.
                        val _tmpNote: Note?
                        if (_stmt.isNull(_cursorIndexOfNoteid) && _stmt.isNull(
                                _cursorIndexOfNotecontent
                            )
                        ) {
                            _tmpNote = null
                        } else {
                            val _tmpId_1: Long = _stmt.getLong(_cursorIndexOfNoteid)
                            val _tmpContent: String?
                            if (_stmt.isNull(_cursorIndexOfNotecontent)) {
                                _tmpContent = null
                            } else {
                                _tmpContent = _stmt.getText(_cursorIndexOfNotecontent)
                            }
                            _tmpNote = Note(_tmpId_1, _tmpContent)
                        }
                        // The same rule applies to the schedule: it is null only when both
                        // bubble-up columns are NULL. Otherwise bubble_up_at is read as text and
                        // surprise_me as a zero or nonzero flag.
                        val _tmpBubbleUpSchedule: PostingBubbleUpSchedule?
                        if (_stmt.isNull(_cursorIndexOfBubbleUpbubbleUpAt) && _stmt.isNull(
                                _cursorIndexOfBubbleUpsurpriseMe
                            )
                        ) {
                            _tmpBubbleUpSchedule = null
                        } else {
                            val _tmpBubbleUpAt: String
                            _tmpBubbleUpAt = _stmt.getText(_cursorIndexOfBubbleUpbubbleUpAt)
                            val _tmpSurpriseMe: Boolean
                            val _tmp_9: Int
                            _tmp_9 = _stmt.getLong(_cursorIndexOfBubbleUpsurpriseMe).toInt()
                            _tmpSurpriseMe = _tmp_9 != 0
                            _tmpBubbleUpSchedule =
                                PostingBubbleUpSchedule(_tmpBubbleUpAt, _tmpSurpriseMe)
                        }
                        // The nested creator, note and schedule objects are passed last, after the
                        // scalar fields.
                        _result =
                            Posting(
                                _tmpId, _tmpAccountId, _tmpBundled, _tmpName,
                                _tmpSummary, _tmpEntryKind, _tmpKind, _tmpAppUrl, _tmpAppBundleUrl,
                                _tmpAvatarUrl, _tmpUpdatedAt, _tmpActiveAt, _tmpCreatedAt,
                                _tmpObservedAt, _tmpBoxId, _tmpBoxType, _tmpSeen, _tmpMuted, _tmpBubbledUp,
                                _tmpWaitingOn, _tmpPreapprovedClearance, _tmpBlockedTrackers,
                                _tmpAlternativeSenderName, _tmpBoxGroupId, _tmpEntryCount,
                                _tmpHasAttachments, _tmpHasCalendarInvites, _tmpCreator, _tmpNote,
                                _tmpBubbleUpSchedule
                            )
                    } else {
                        _result = null
                    }
                    // The return happens inside try, but the finally block still closes the
                    // statement before control leaves.
                    return _result
                } finally {
                    _stmt.close()
                }
            }

            // Deletes every posting whose box_id equals key. A single step runs the statement, and
            // no removed-row count is returned, so a box with no postings still completes normally
            // with Unit.
            3 -> {
                val _otherBoxId = `this`.key
                val _connection = p0 as SqlConnection
                val _sql = "\n        DELETE FROM postings \n        WHERE box_id = ?\n        "
                val _stmt = _connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    _stmt.bindLong(_argIndex, _otherBoxId)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                return Unit
            }

            // Reads one clearances row for the account id in key, or returns null when there is
            // none. LIMIT 1 caps the result even if several rows share the account.
            4 -> {
                val _accountId = `this`.key
                val _connection = p0 as SqlConnection
                val _sql = "\n        SELECT * FROM clearances WHERE account_id = ? LIMIT 1\n    "
                val _stmt = _connection.prepare(_sql)
                try {
                    val _argIndex = 1
                    _stmt.bindLong(_argIndex, _accountId)

                    val _cursorIndexOfAccountId =
                        a_2.k(_stmt, "account_id")
                    val _cursorIndexOfCount =
                        a_2.k(_stmt, "count")
                    val _cursorIndexOfSignedStreamName =
                        a_2.k(_stmt, "signed_stream_name")
                    val _result: DbClearances?
                    if (_stmt.step()) {
                        val _tmpAccount_id: Long
                        _tmpAccount_id = _stmt.getLong(_cursorIndexOfAccountId)
                        val _tmpCount: Int
                        val _tmp: Int
                        // count is narrowed from Long to Int the same way as the flag columns,
                        // keeping only the low 32 bits.
                        _tmp = (_stmt.getLong(_cursorIndexOfCount)).toInt()
                        _tmpCount = _tmp
                        val _tmpSigned_stream_name: String
                        _tmpSigned_stream_name = _stmt.getText(
                            _cursorIndexOfSignedStreamName
                        )
                        // DbClearances takes count, then the stream name, then the account id,
                        // which differs from the order of the column lookups above.
                        _result = DbClearances(
                            _tmpCount,
                            _tmpSigned_stream_name, _tmpAccount_id
                        )
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }

            // Loads the sticky whose id is key. Unlike the other lookups, an empty result is an
            // error rather than null.
            5 -> {
                val _id = `this`.key
                val _connection = p0 as SqlConnection
                val _sql = "SELECT * FROM stickies WHERE id = ? LIMIT 1"
                val _stmt = _connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    _stmt.bindLong(_argIndex, _id)

                    val _cursorIndexOfId =
                        a_2.k(_stmt, "id")
                    val _cursorIndexOfBody =
                        a_2.k(_stmt, "body")
                    val _cursorIndexOfPosition =
                        a_2.k(_stmt, "position")
                    val _result: Sticky
                    if (_stmt.step()) {
                        val _tmpId: Long
                        _tmpId = (_stmt.getLong(_cursorIndexOfId))
                        val _tmpBody: String
                        _tmpBody = _stmt.getText(_cursorIndexOfBody)
                        val _tmpPosition: Int
                        val _tmp: Int
                        _tmp = (_stmt.getLong(_cursorIndexOfPosition)).toInt()
                        _tmpPosition = _tmp
                        // Sticky takes position, body and id, in that order.
                        _result = Sticky(
                            _tmpPosition, _tmpBody,
                            _tmpId
                        )
                    } else {
                        // error throws IllegalStateException, and the finally block below still
                        // closes the statement.
                        error("The query result was empty, but expected a single row to return a NON-NULL object of type <com.evberio.hey.library.origin.models.Sticky>.")
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }

            else -> return key
        }
    }
}
