/*
 * Runs one SELECT over the postings table for a given box and box group, skipping bundled rows,
 * and maps each result row to a Posting with its creator contact, optional note and optional
 * bubble-up schedule. The class is itself a function from an open SQLiteConnection to a list, so a
 * caller supplies the connection and gets back the mapped rows. invoke prepares the statement,
 * binds the two filter values, resolves every column index by name, steps through the rows and
 * closes the statement in a finally block.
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
 * These two values are the only inputs to the query and fill the two placeholders in order, so
 * swapping them matches different rows without any error.
 */
class PostingsQuery(
    val boxId : Long,
    val boxGroupId : Long,
) : (SQLiteConnection) -> List<Posting> {

  override fun invoke(o : SQLiteConnection) : List<Posting> {
    // SELECT * reads only the postings table, so the prefixed creator, note and bubble_up columns
    // looked up below must be stored flat in that table. The bundled = 0 filter means every
    // returned Posting has its bundled flag false.
    val sqliteStatement : SQLiteStatement = o.prepare("\n        SELECT * FROM postings\n        WHERE postings.box_id = ? AND postings.bundled = 0\n        AND postings.box_group_id = ?\n        ")
    return try {
      // Placeholder indices start at 1: index 1 is box_id and index 2 is box_group_id, matching
      // their order in the SQL text.
      sqliteStatement.bindLong(1, boxId)
      sqliteStatement.bindLong(2, boxGroupId)
      // Each lookup throws if the named column is absent, so a schema change fails here before any
      // row is read rather than producing a half-filled Posting.
      val postingId = getColumnIndexOrThrow(sqliteStatement, "id")
      val postingAccountId = getColumnIndexOrThrow(sqliteStatement, "account_id")
      val postingBundled = getColumnIndexOrThrow(sqliteStatement, "bundled")
      val postingName = getColumnIndexOrThrow(sqliteStatement, "name")
      val postingSummary = getColumnIndexOrThrow(sqliteStatement, "summary")
      val postingEntryKind = getColumnIndexOrThrow(sqliteStatement, "entry_kind")
      val postingKind = getColumnIndexOrThrow(sqliteStatement, "kind")
      val postingAppUrl = getColumnIndexOrThrow(sqliteStatement, "app_url")
      val postingAppBundleUrl = getColumnIndexOrThrow(sqliteStatement, "app_bundle_url")
      val postingAvatarUrl = getColumnIndexOrThrow(sqliteStatement, "avatar_url")
      val postingUpdatedAt = getColumnIndexOrThrow(sqliteStatement, "updated_at")
      val postingActiveAt = getColumnIndexOrThrow(sqliteStatement, "active_at")
      val postingCreatedAt = getColumnIndexOrThrow(sqliteStatement, "created_at")
      val observedAt = getColumnIndexOrThrow(sqliteStatement, "observed_at")
      // box_id and box_group_id are read back from each row, and because of the WHERE clause they
      // always equal the constructor's boxId and boxGroupId.
      val boxId2 = getColumnIndexOrThrow(sqliteStatement, "box_id")
      val boxType = getColumnIndexOrThrow(sqliteStatement, "box_type")
      val seen = getColumnIndexOrThrow(sqliteStatement, "seen")
      val muted = getColumnIndexOrThrow(sqliteStatement, "muted")
      val bubbledUp = getColumnIndexOrThrow(sqliteStatement, "bubbled_up")
      val waitingOn = getColumnIndexOrThrow(sqliteStatement, "waiting_on")
      val preapprovedClearance = getColumnIndexOrThrow(sqliteStatement, "preapproved_clearance")
      val blockedTrackers = getColumnIndexOrThrow(sqliteStatement, "blocked_trackers")
      val alternativeSenderName = getColumnIndexOrThrow(sqliteStatement, "alternative_sender_name")
      val boxGroupId2 = getColumnIndexOrThrow(sqliteStatement, "box_group_id")
      val entryCount = getColumnIndexOrThrow(sqliteStatement, "entry_count")
      val hasAttachments = getColumnIndexOrThrow(sqliteStatement, "has_attachments")
      val hasCalendarInvites = getColumnIndexOrThrow(sqliteStatement, "has_calendar_invites")
      // From here on, names join a prefix to the field name with no separator, e.g. creator plus
      // email_address gives creatoremail_address. The prefix marks which columns feed
      // PostingContact, Note or PostingBubbleUpSchedule.
      val postingContactId = getColumnIndexOrThrow(sqliteStatement, "creatorid")
      val postingContactPostingId = getColumnIndexOrThrow(sqliteStatement, "creatorposting_id")
      val contactBoxId = getColumnIndexOrThrow(sqliteStatement, "creatorbox_id")
      val contactBoxType = getColumnIndexOrThrow(sqliteStatement, "creatorbox_type")
      val postingContactName = getColumnIndexOrThrow(sqliteStatement, "creatorname")
      val postingContactEmailAddress = getColumnIndexOrThrow(sqliteStatement, "creatoremail_address")
      val postingContactAvatarUrl = getColumnIndexOrThrow(sqliteStatement, "creatoravatar_url")
      val postingContactInitials = getColumnIndexOrThrow(sqliteStatement, "creatorinitials")
      val postingContactAvatarBackgroundHexColor = getColumnIndexOrThrow(sqliteStatement, "creatoravatar_background_hex_color")
      val postingContactAppEditUrl = getColumnIndexOrThrow(sqliteStatement, "creatorapp_edit_url")
      val postingContactSettingsDescription = getColumnIndexOrThrow(sqliteStatement, "creatorsettings_description")
      val postingContactUpdatedAt = getColumnIndexOrThrow(sqliteStatement, "creatorupdated_at")
      val noteId = getColumnIndexOrThrow(sqliteStatement, "noteid")
      val noteContent = getColumnIndexOrThrow(sqliteStatement, "notecontent")
      val rawScheduledAt = getColumnIndexOrThrow(sqliteStatement, "bubble_upbubble_up_at")
      val surpriseMe = getColumnIndexOrThrow(sqliteStatement, "bubble_upsurprise_me")
      val arrayList = ArrayList<Posting>()
      // The loop runs once per matching row; with no matches it never runs and an empty list is
      // returned.
      while (sqliteStatement.step()) {
        // Arguments are positional, so their order must match the Posting constructor. Integer
        // flags become booleans by testing for nonzero, so a stored 0 gives false and 1 gives
        // true. Columns checked with isNull may come back as null, while the others are read
        // directly. PostingContact is always built, and only its last three fields can be null.
        // Note is null only when both noteid and notecontent are NULL, so a row with content but
        // no id still yields a Note. The bubble-up schedule follows the same both-null rule.
        arrayList.add(
            Posting(sqliteStatement.getLong(postingId), sqliteStatement.getLong(postingAccountId),
                sqliteStatement.getLong(postingBundled).toInt() != 0,
                sqliteStatement.getText(postingName),
                if (sqliteStatement.isNull(postingSummary)) null else sqliteStatement.getText(
                    postingSummary),
                if (sqliteStatement.isNull(postingEntryKind)) null else sqliteStatement.getText(
                    postingEntryKind),
                sqliteStatement.getText(postingKind), sqliteStatement.getText(postingAppUrl),
                if (sqliteStatement.isNull(postingAppBundleUrl)) null else sqliteStatement.getText(postingAppBundleUrl),
                if (sqliteStatement.isNull(postingAvatarUrl)) null else sqliteStatement.getText(
                    postingAvatarUrl),
                sqliteStatement.getText(postingUpdatedAt), sqliteStatement.getText(postingActiveAt),
                sqliteStatement.getText(postingCreatedAt), sqliteStatement.getText(observedAt),
                sqliteStatement.getLong(boxId2), sqliteStatement.getText(boxType),
                sqliteStatement.getLong(seen).toInt() != 0,
                sqliteStatement.getLong(muted).toInt() != 0,
                sqliteStatement.getLong(bubbledUp).toInt() != 0,
                sqliteStatement.getLong(waitingOn).toInt() != 0,
                sqliteStatement.getLong(preapprovedClearance).toInt() != 0,
                sqliteStatement.getLong(blockedTrackers).toInt() != 0,
                if (sqliteStatement.isNull(alternativeSenderName)) null else sqliteStatement.getText(
                    alternativeSenderName),
                sqliteStatement.getLong(boxGroupId2), sqliteStatement.getLong(entryCount).toInt(),
                sqliteStatement.getLong(hasAttachments).toInt() != 0,
                sqliteStatement.getLong(hasCalendarInvites).toInt() != 0,
                PostingContact(sqliteStatement.getLong(postingContactId),
                    sqliteStatement.getLong(postingContactPostingId),
                    sqliteStatement.getLong(
                        contactBoxId), sqliteStatement.getText(contactBoxType),
                    sqliteStatement.getText(postingContactName),
                    sqliteStatement.getText(postingContactEmailAddress),
                    sqliteStatement.getText(
                        postingContactAvatarUrl), sqliteStatement.getText(postingContactInitials),
                    sqliteStatement.getText(postingContactAvatarBackgroundHexColor),
                    if (sqliteStatement.isNull(postingContactAppEditUrl)) null else sqliteStatement.getText(
                        postingContactAppEditUrl),
                    if (sqliteStatement.isNull(postingContactSettingsDescription)) null else sqliteStatement.getText(
                        postingContactSettingsDescription),
                    if (sqliteStatement.isNull(postingContactUpdatedAt)) null else sqliteStatement.getText(
                        postingContactUpdatedAt)),
                if (sqliteStatement.isNull(noteId) && sqliteStatement.isNull(noteContent)) null else Note(
                    sqliteStatement.getLong(noteId),
                    if (sqliteStatement.isNull(noteContent)) null else sqliteStatement.getText(
                        noteContent)),
                if (sqliteStatement.isNull(rawScheduledAt) && sqliteStatement.isNull(surpriseMe)) null else PostingBubbleUpSchedule(
                    sqliteStatement.getText(rawScheduledAt),
                    sqliteStatement.getLong(surpriseMe).toInt() != 0)))
      }
      // The list is the value of the try expression and is returned after the finally block has
      // run.
      arrayList
    } finally {
      // Closing in finally releases the prepared statement whether mapping finishes or a column
      // lookup or read throws.
      sqliteStatement.close()
    }
  }
}
