/*
 * Runs a SQL statement on a SqlConnection with the given ids bound to its placeholders in order.
 * With fieldIndex 1 it reads every result row into a Posting together with its creator contact, an
 * optional note and an optional bubble-up schedule and returns the list; with any other index it
 * steps the statement once and returns Unit. Column positions are resolved by name once before the
 * row loop, with prefixes for the joined parts: creator, note and bubble_up. The statement is
 * closed in the finally block whether binding, reading or stepping succeeds or throws.
 */
package com.evberio.hey.library.origin.feature.boxes

import androidx.room.util.a_2
import com.evberio.hey.library.origin.models.Note
import com.evberio.hey.library.origin.models.database.Posting
import com.evberio.hey.library.origin.models.database.PostingBubbleUpSchedule
import com.evberio.hey.library.origin.models.database.PostingContact
import sqlite.SqlConnection

/**
 * The result is typed Any, so callers must cast it: an ArrayList of Posting for index 1, Unit
 * otherwise.
 */
class BoxQueryAction(private val fieldIndex: Int, private val sql: String, private val ids: ArrayList<Number>) : (SqlConnection) -> Any {
    override fun invoke(connection: SqlConnection): Any {
        // Prepared before the try, so a failure here leaves nothing to close.
        val statement = connection.prepare(sql)
        try {
            // Placeholders are numbered from 1, so the first id binds to parameter 1, the second
            // to 2, and so on.
            var index = 1
            for (_id in ids) {
                // toLong truncates fractional numbers, e.g. 3.9 binds as 3.
                val id = _id.toLong()
                statement.bindLong(index, id)
                index++
            }
            // Only index 1 reads rows; every other index is treated alike.
            return when (fieldIndex) {
                1 -> {
                    val entries = ArrayList<Posting>()
                    // Each value found here is passed as the column argument to the getters in the
                    // row loop; the lookups happen once per query, not once per row.
                    val idIdx = a_2.k(statement, "id")
                    val accountIdIdx = a_2.k(statement, "account_id")
                    val bundledIdx = a_2.k(statement, "bundled")
                    val nameIdx = a_2.k(statement, "name")
                    val summaryIdx = a_2.k(statement, "summary")
                    val entryKindIdx = a_2.k(statement, "entry_kind")
                    val kindIdx = a_2.k(statement, "kind")
                    val appUrlIdx = a_2.k(statement, "app_url")
                    val appBundleUrlIdx = a_2.k(statement, "app_bundle_url")
                    val avatarUrlIdx = a_2.k(statement, "avatar_url")
                    val updatedAtIdx = a_2.k(statement, "updated_at")
                    val activeAtIdx = a_2.k(statement, "active_at")
                    val createdAtIdx = a_2.k(statement, "created_at")
                    val observedAtIdx = a_2.k(statement, "observed_at")
                    val boxIdIdx = a_2.k(statement, "box_id")
                    // The box kind is read from the box_type column.
                    val boxKindIdx = a_2.k(statement, "box_type")
                    val seenIdx = a_2.k(statement, "seen")
                    val mutedIdx = a_2.k(statement, "muted")
                    val bubbledUpIdx = a_2.k(statement, "bubbled_up")
                    val waitingOnIdx = a_2.k(statement, "waiting_on")
                    val preapprovedClearanceIdx = a_2.k(statement, "preapproved_clearance")
                    val blockedTrackersIdx = a_2.k(statement, "blocked_trackers")
                    val alternativeSenderNameIdx = a_2.k(statement, "alternative_sender_name")
                    val boxGroupIdIdx = a_2.k(statement, "box_group_id")
                    val entryCountIdx = a_2.k(statement, "entry_count")
                    val hasAttachmentsIdx = a_2.k(statement, "has_attachments")
                    val hasCalendarInvitesIdx = a_2.k(statement, "has_calendar_invites")
                    // Creator columns carry the creator prefix directly on the column name, e.g.
                    // creatorname for the contact name.
                    val contactIdIdx = a_2.k(statement, "creatorid")
                    val contactPostingIdIdx = a_2.k(statement, "creatorposting_id")
                    val contactBoxIdIdx = a_2.k(statement, "creatorbox_id")
                    val contactBoxKindIdx = a_2.k(statement, "creatorbox_type")
                    val contactNameIdx = a_2.k(statement, "creatorname")
                    val contactEmailAddressIdx = a_2.k(statement, "creatoremail_address")
                    val contactAvatarUrlIdx = a_2.k(statement, "creatoravatar_url")
                    val contactInitialsIdx = a_2.k(statement, "creatorinitials")
                    val contactAvatarBackgroundHexColorIdx = a_2.k(statement, "creatoravatar_background_hex_color")
                    val contactAppEditUrlIdx = a_2.k(statement, "creatorapp_edit_url")
                    val contactSettingsDescriptionIdx = a_2.k(statement, "creatorsettings_description")
                    val contactUpdatedAtIdx = a_2.k(statement, "creatorupdated_at")
                    val noteIdIdx = a_2.k(statement, "noteid")
                    val noteContentIdx = a_2.k(statement, "notecontent")
                    // Bubble-up columns join the bubble_up prefix to the field name, giving
                    // bubble_upbubble_up_at.
                    val bubbleUpAtIdx = a_2.k(statement, "bubble_upbubble_up_at")
                    val surpriseMeIdx = a_2.k(statement, "bubble_upsurprise_me")
                    // Each step advances one row; a query with no rows returns an empty list.
                    while (statement.step()) {
                        // Flag columns are read as integers and any nonzero value is true, e.g. 2
                        // gives true; text columns that may be null are tested with isNull first
                        // so they become Kotlin null instead of being read.
                        val postingRow =
                            Posting(
                                statement.getLong(idIdx),
                                statement.getLong(accountIdIdx),
                                statement.getLong(bundledIdx).toInt() != 0,
                                statement.getText(nameIdx),
                                if (statement.isNull(summaryIdx)) null else statement.getText(summaryIdx),
                                if (statement.isNull(entryKindIdx)) null else statement.getText(entryKindIdx),
                                statement.getText(kindIdx),
                                statement.getText(appUrlIdx),
                                if (statement.isNull(appBundleUrlIdx)) null else statement.getText(appBundleUrlIdx),
                                if (statement.isNull(avatarUrlIdx)) null else statement.getText(avatarUrlIdx),
                                statement.getText(updatedAtIdx),
                                statement.getText(activeAtIdx),
                                statement.getText(createdAtIdx),
                                statement.getText(observedAtIdx),
                                statement.getLong(boxIdIdx),
                                statement.getText(boxKindIdx),
                                statement.getLong(seenIdx).toInt() != 0,
                                statement.getLong(mutedIdx).toInt() != 0,
                                statement.getLong(bubbledUpIdx).toInt() != 0,
                                statement.getLong(waitingOnIdx).toInt() != 0,
                                statement.getLong(preapprovedClearanceIdx).toInt() != 0,
                                statement.getLong(blockedTrackersIdx).toInt() != 0,
                                if (statement.isNull(alternativeSenderNameIdx)) null else statement.getText(alternativeSenderNameIdx),
                                statement.getLong(boxGroupIdIdx),
                                statement.getLong(entryCountIdx).toInt(),
                                statement.getLong(hasAttachmentsIdx).toInt() != 0,
                                statement.getLong(hasCalendarInvitesIdx).toInt() != 0,
                                let {
                                    // The contact is built for every row with no null test on its
                                    // id columns, unlike the note and schedule below.
                                    val tmpContact: PostingContact
                                    tmpContact =
                                        PostingContact(
                                            statement.getLong(contactIdIdx),
                                            statement.getLong(contactPostingIdIdx),
                                            statement.getLong(contactBoxIdIdx),
                                            statement.getText(contactBoxKindIdx),
                                            statement.getText(contactNameIdx),
                                            statement.getText(contactEmailAddressIdx),
                                            statement.getText(contactAvatarUrlIdx),
                                            statement.getText(contactInitialsIdx),
                                            statement.getText(contactAvatarBackgroundHexColorIdx),
                                            if (statement.isNull(contactAppEditUrlIdx)) null else statement.getText(contactAppEditUrlIdx),
                                            if (statement.isNull(contactSettingsDescriptionIdx)) null else statement.getText(contactSettingsDescriptionIdx),
                                            if (statement.isNull(contactUpdatedAtIdx)) null else statement.getText(contactUpdatedAtIdx),
                                        )
                                    tmpContact
                                },
                                if (statement.isNull(noteIdIdx) && statement.isNull(noteContentIdx)) {
                                    null
                                } else {
                                    // Reached when at least one note column has a value, so the
                                    // note is null only when both note columns are null.
                                    Note(
                                        statement.getLong(noteIdIdx),
                                        if (statement.isNull(noteContentIdx)) null else statement.getText(noteContentIdx),
                                    )
                                },
                                if (statement.isNull(bubbleUpAtIdx) && statement.isNull(surpriseMeIdx)) {
                                    null
                                } else {
                                    // Reached when at least one bubble_up column has a value,
                                    // following the same rule as the note.
                                    val bubbleUpAt = statement.getText(bubbleUpAtIdx)
                                    val surpriseMe = statement.getLong(surpriseMeIdx).toInt() != 0
                                    PostingBubbleUpSchedule(
                                        bubbleUpAt,
                                        surpriseMe,
                                    )
                                },
                            )
                        // Rows are appended in the order the statement returns them.
                        entries.add(postingRow)
                    }
                    entries
                }
                else -> {
                    // Any other index runs the statement for its effect with a single step,
                    // ignoring whether it produced a row.
                    statement.step()
                    Unit
                }
            }
        } finally {
            // Closing here releases the statement on every path, including a bind or read that
            // throws.
            statement.close()
        }
    }
}
