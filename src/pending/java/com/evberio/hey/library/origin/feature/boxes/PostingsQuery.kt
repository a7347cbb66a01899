package com.evberio.hey.library.origin.feature.boxes

import androidx.room.util.a_2
import com.evberio.hey.library.origin.models.Note
import com.evberio.hey.library.origin.models.database.Posting
import com.evberio.hey.library.origin.models.database.PostingBubbleUpSchedule
import com.evberio.hey.library.origin.models.database.PostingContact
import oe.k_2

/**
 * Loads the postings of one box and box group, each with its creator, an optional note and an
 * optional bubble-up schedule.
 */
class PostingsQuery(
    val boxId : Long,
    val boxGroupId : Long,
) : k_2 {

  override fun invoke(o : Any) : Any? {
    // bundled = 0 leaves out bundled postings, and the group filter narrows the result further
    // within the box.
    val sqliteStatement : n5.c_2 = (o as n5.a_2).z0("\n        SELECT * FROM postings\n        WHERE postings.box_id = ? AND postings.bundled = 0\n        AND postings.box_group_id = ?\n        ")
    return try {
      // Parameters are 1-based and follow the order of the placeholders: box id first, then group
      // id.
      sqliteStatement.j(1, boxId)
      sqliteStatement.j(2, boxGroupId)
      val postingId = a_2.k(sqliteStatement, "id")
      val postingAccountId = a_2.k(sqliteStatement, "account_id")
      val postingBundled = a_2.k(sqliteStatement, "bundled")
      val postingName = a_2.k(sqliteStatement, "name")
      val postingSummary = a_2.k(sqliteStatement, "summary")
      val postingEntryKind = a_2.k(sqliteStatement, "entry_kind")
      val postingKind = a_2.k(sqliteStatement, "kind")
      val postingAppUrl = a_2.k(sqliteStatement, "app_url")
      val postingAppBundleUrl = a_2.k(sqliteStatement, "app_bundle_url")
      val postingAvatarUrl = a_2.k(sqliteStatement, "avatar_url")
      val postingUpdatedAt = a_2.k(sqliteStatement, "updated_at")
      val postingActiveAt = a_2.k(sqliteStatement, "active_at")
      val postingCreatedAt = a_2.k(sqliteStatement, "created_at")
      val observedAt = a_2.k(sqliteStatement, "observed_at")
      val boxId2 = a_2.k(sqliteStatement, "box_id")
      val boxType = a_2.k(sqliteStatement, "box_type")
      val seen = a_2.k(sqliteStatement, "seen")
      val muted = a_2.k(sqliteStatement, "muted")
      val bubbledUp = a_2.k(sqliteStatement, "bubbled_up")
      val waitingOn = a_2.k(sqliteStatement, "waiting_on")
      val preapprovedClearance = a_2.k(sqliteStatement, "preapproved_clearance")
      val blockedTrackers = a_2.k(sqliteStatement, "blocked_trackers")
      val alternativeSenderName = a_2.k(sqliteStatement, "alternative_sender_name")
      val boxGroupId2 = a_2.k(sqliteStatement, "box_group_id")
      val entryCount = a_2.k(sqliteStatement, "entry_count")
      val hasAttachments = a_2.k(sqliteStatement, "has_attachments")
      val hasCalendarInvites = a_2.k(sqliteStatement, "has_calendar_invites")
      // The "creator", "note" and "bubble_up" prefixed columns hold the nested objects, flattened
      // into the same row. These names must match the stored column names exactly.
      val postingContactId = a_2.k(sqliteStatement, "creatorid")
      val postingContactPostingId = a_2.k(sqliteStatement, "creatorposting_id")
      val contactBoxId = a_2.k(sqliteStatement, "creatorbox_id")
      val contactBoxType = a_2.k(sqliteStatement, "creatorbox_type")
      val postingContactName = a_2.k(sqliteStatement, "creatorname")
      val postingContactEmailAddress = a_2.k(sqliteStatement, "creatoremail_address")
      val postingContactAvatarUrl = a_2.k(sqliteStatement, "creatoravatar_url")
      val postingContactInitials = a_2.k(sqliteStatement, "creatorinitials")
      val postingContactAvatarBackgroundHexColor = a_2.k(sqliteStatement, "creatoravatar_background_hex_color")
      val postingContactAppEditUrl = a_2.k(sqliteStatement, "creatorapp_edit_url")
      val postingContactSettingsDescription = a_2.k(sqliteStatement, "creatorsettings_description")
      val postingContactUpdatedAt = a_2.k(sqliteStatement, "creatorupdated_at")
      val noteId = a_2.k(sqliteStatement, "noteid")
      val noteContent = a_2.k(sqliteStatement, "notecontent")
      val rawScheduledAt = a_2.k(sqliteStatement, "bubble_upbubble_up_at")
      val surpriseMe = a_2.k(sqliteStatement, "bubble_upsurprise_me")
      // When no rows match, the result is an empty list, not null.
      val arrayList = ArrayList<Posting>()
      while (sqliteStatement.w0()) {
        // Integer flags become Boolean, with any nonzero value counting as true. Nullable text
        // columns are tested with isNull before they are read; the rest are read directly.
        // entry_count is narrowed with toInt, so a stored value above Int.MAX_VALUE would wrap. A
        // creator is built for every row. A Note is omitted only when both its id and its content
        // are null, and a bubble-up schedule only when both of its columns are null.
        arrayList.add(
            Posting(sqliteStatement.getLong(postingId), sqliteStatement.getLong(postingAccountId),
                sqliteStatement.getLong(postingBundled).toInt() != 0,
                sqliteStatement.k0(postingName),
                if (sqliteStatement.isNull(postingSummary)) null else sqliteStatement.k0(
                    postingSummary),
                if (sqliteStatement.isNull(postingEntryKind)) null else sqliteStatement.k0(
                    postingEntryKind),
                sqliteStatement.k0(postingKind), sqliteStatement.k0(postingAppUrl),
                if (sqliteStatement.isNull(postingAppBundleUrl)) null else sqliteStatement.k0(postingAppBundleUrl),
                if (sqliteStatement.isNull(postingAvatarUrl)) null else sqliteStatement.k0(
                    postingAvatarUrl),
                sqliteStatement.k0(postingUpdatedAt), sqliteStatement.k0(postingActiveAt),
                sqliteStatement.k0(postingCreatedAt), sqliteStatement.k0(observedAt),
                sqliteStatement.getLong(boxId2), sqliteStatement.k0(boxType),
                sqliteStatement.getLong(seen).toInt() != 0,
                sqliteStatement.getLong(muted).toInt() != 0,
                sqliteStatement.getLong(bubbledUp).toInt() != 0,
                sqliteStatement.getLong(waitingOn).toInt() != 0,
                sqliteStatement.getLong(preapprovedClearance).toInt() != 0,
                sqliteStatement.getLong(blockedTrackers).toInt() != 0,
                if (sqliteStatement.isNull(alternativeSenderName)) null else sqliteStatement.k0(
                    alternativeSenderName),
                sqliteStatement.getLong(boxGroupId2), sqliteStatement.getLong(entryCount).toInt(),
                sqliteStatement.getLong(hasAttachments).toInt() != 0,
                sqliteStatement.getLong(hasCalendarInvites).toInt() != 0,
                PostingContact(sqliteStatement.getLong(postingContactId),
                    sqliteStatement.getLong(postingContactPostingId),
                    sqliteStatement.getLong(
                        contactBoxId), sqliteStatement.k0(contactBoxType),
                    sqliteStatement.k0(postingContactName),
                    sqliteStatement.k0(postingContactEmailAddress),
                    sqliteStatement.k0(
                        postingContactAvatarUrl), sqliteStatement.k0(postingContactInitials),
                    sqliteStatement.k0(postingContactAvatarBackgroundHexColor),
                    if (sqliteStatement.isNull(postingContactAppEditUrl)) null else sqliteStatement.k0(
                        postingContactAppEditUrl),
                    if (sqliteStatement.isNull(postingContactSettingsDescription)) null else sqliteStatement.k0(
                        postingContactSettingsDescription),
                    if (sqliteStatement.isNull(postingContactUpdatedAt)) null else sqliteStatement.k0(
                        postingContactUpdatedAt)),
                if (sqliteStatement.isNull(noteId) && sqliteStatement.isNull(noteContent)) null else Note(
                    sqliteStatement.getLong(noteId),
                    if (sqliteStatement.isNull(noteContent)) null else sqliteStatement.k0(
                        noteContent)),
                if (sqliteStatement.isNull(rawScheduledAt) && sqliteStatement.isNull(surpriseMe)) null else PostingBubbleUpSchedule(
                    sqliteStatement.k0(rawScheduledAt),
                    sqliteStatement.getLong(surpriseMe).toInt() != 0)))
      }
      arrayList
    } finally {
      // The close runs in finally, so the statement is released even when reading a row throws.
      sqliteStatement.close()
    }
  }
}
