/*
 * Runs a prepared SQL query on a SQLite connection and turns each row into a PostingWithMetadata:
 * a Posting with an embedded creator contact, an optional note and an optional bubble-up schedule,
 * plus five related lists. invoke binds accountId, the box ids and cutoffTime, then steps through
 * the result twice. The first pass only collects posting ids as keys of five LongSparseArray maps
 * of empty lists. The maps go to the relations loaders, the statement is reset, and the second
 * pass builds one result object per row from the row and the filled maps. The statement is closed
 * in a finally block whether the read finishes or throws.
 */
package com.evberio.hey.library.origin.feature.boxes

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.evberio.hey.library.origin.models.Note
import com.evberio.hey.library.origin.models.database.Posting
import com.evberio.hey.library.origin.models.database.PostingBubbleUpSchedule
import com.evberio.hey.library.origin.models.database.PostingContact
import app.model.PostingWithMetadata

@Suppress(
    "UNCHECKED_CAST",
    "DEPRECATION",
    "NAME_SHADOWING",
    "ReplaceGetOrSet"
)
/**
 * Callable as a function object that takes a connection. The placeholders in sql must follow the
 * binding order used in invoke: index 1 for accountId, 2 through 1 + boxIdCount for the box ids,
 * then 2 + boxIdCount for cutoffTime. For example, with three box ids the account binds to 1, the
 * ids bind to 2, 3 and 4, and the cutoff binds to 5. Because the cutoff index comes from
 * boxIdCount rather than boxIds.size, the two must agree.
 */
class PostingLoader(
    val sql: String, val accountId: Long, val boxIds: List<Number>,
    val boxIdCount: Int,
    val cutoffTime: Long,
    val relations: PostingRelationsDaoImpl,
    // Selects the query variant; every variant runs the same query.
    val mode: Int,
) : (Any?) -> Any? {

  /**
   * The argument must be a SQLiteConnection, or the cast throws ClassCastException. The result is
   * an ArrayList<PostingWithMetadata> returned as Any?, and it is empty when no row matches.
   */
  override fun invoke(p1: Any?): Any? {
    val connection = p1 as SQLiteConnection
    // Prepared before the try block, so if prepare throws there is no statement for the finally
    // block to close.
    val _stmt: SQLiteStatement = connection.prepare(sql)
    try {
      // SQLite parameter indexes are 1-based, so the account id takes the first slot and the box
      // ids start at 2.
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, accountId)
      _argIndex = 2
      for (_item: Number in boxIds) {
        _stmt.bindLong(_argIndex, _item.toLong())
        _argIndex++
      }
      // The index is set explicitly rather than taken from the loop counter. If boxIdCount matches
      // the list size, the two values are the same.
      _argIndex = 2 + boxIdCount
      _stmt.bindLong(_argIndex, cutoffTime)
      // Every column index is resolved once before stepping. getColumnIndexOrThrow throws if the
      // query does not return a column with that name, so renaming a column in sql breaks loading
      // at once rather than giving wrong values.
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
      val _columnIndexOfBoxType: Int = getColumnIndexOrThrow(_stmt, "box_type")
      val _columnIndexOfSeen: Int = getColumnIndexOrThrow(_stmt, "seen")
      val _columnIndexOfMuted: Int = getColumnIndexOrThrow(_stmt, "muted")
      val _columnIndexOfBubbledUp: Int = getColumnIndexOrThrow(_stmt, "bubbled_up")
      val _columnIndexOfWaitingOn: Int = getColumnIndexOrThrow(_stmt, "waiting_on")
      val _columnIndexOfPreapprovedClearance: Int = getColumnIndexOrThrow(_stmt,
          "preapproved_clearance")
      val _columnIndexOfBlockedTrackers: Int = getColumnIndexOrThrow(_stmt, "blocked_trackers")
      val _columnIndexOfAlternativeSenderName: Int = getColumnIndexOrThrow(_stmt,
          "alternative_sender_name")
      val _columnIndexOfBoxGroupId: Int = getColumnIndexOrThrow(_stmt, "box_group_id")
      val _columnIndexOfEntryCount: Int = getColumnIndexOrThrow(_stmt, "entry_count")
      val _columnIndexOfHasAttachments: Int = getColumnIndexOrThrow(_stmt, "has_attachments")
      val _columnIndexOfHasCalendarInvites: Int = getColumnIndexOrThrow(_stmt,
          "has_calendar_invites")
      // Columns with the creator prefix feed the embedded PostingContact. The noteid and
      // notecontent columns feed the Note. The bubble_upbubble_up_at and bubble_upsurprise_me
      // columns feed the schedule. These names must match the aliases in sql exactly.
      val _columnIndexOfId_1: Int = getColumnIndexOrThrow(_stmt, "creatorid")
      val _columnIndexOfExternalId: Int = getColumnIndexOrThrow(_stmt, "creatorposting_id")
      val _columnIndexOfBoxId_1: Int = getColumnIndexOrThrow(_stmt, "creatorbox_id")
      val _columnIndexOfBoxType_1: Int = getColumnIndexOrThrow(_stmt, "creatorbox_type")
      val _columnIndexOfName_1: Int = getColumnIndexOrThrow(_stmt, "creatorname")
      val _columnIndexOfEmailAddress: Int = getColumnIndexOrThrow(_stmt, "creatoremail_address")
      val _columnIndexOfAvatarUrl_1: Int = getColumnIndexOrThrow(_stmt, "creatoravatar_url")
      val _columnIndexOfInitials: Int = getColumnIndexOrThrow(_stmt, "creatorinitials")
      val _columnIndexOfAvatarBackgroundHexColor: Int = getColumnIndexOrThrow(_stmt,
          "creatoravatar_background_hex_color")
      val _columnIndexOfAppEditUrl: Int = getColumnIndexOrThrow(_stmt, "creatorapp_edit_url")
      val _columnIndexOfSettingsDescription: Int = getColumnIndexOrThrow(_stmt,
          "creatorsettings_description")
      val _columnIndexOfUpdatedAt_1: Int = getColumnIndexOrThrow(_stmt, "creatorupdated_at")
      val _columnIndexOfId_2: Int = getColumnIndexOrThrow(_stmt, "noteid")
      val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "notecontent")
      val _columnIndexOfBubbleUpAt: Int = getColumnIndexOrThrow(_stmt, "bubble_upbubble_up_at")
      val _columnIndexOfSurpriseMe: Int = getColumnIndexOrThrow(_stmt, "bubble_upsurprise_me")
      // Each map is keyed by posting id and holds one list per posting. The relations loaders fill
      // these lists, and the second pass attaches them to each result.
      val _collectionContacts: androidx.collection.LongSparseArray<ArrayList<PostingContact>> =
          androidx.collection.LongSparseArray()
      val _collectionProjects:
          androidx.collection.LongSparseArray<ArrayList<PostingProjectEntity>> =
          androidx.collection.LongSparseArray()
      val _collectionFolders: androidx.collection.LongSparseArray<ArrayList<PostingFolder>> =
          androidx.collection.LongSparseArray()
      val _collectionExtensions:
          androidx.collection.LongSparseArray<ArrayList<PostingProjectExtensionEntity>> =
          androidx.collection.LongSparseArray()
      val _collectionWorkflows:
          androidx.collection.LongSparseArray<ArrayList<PostingProjectWorkflowEntity>> =
          androidx.collection.LongSparseArray()
      // First pass: only the posting id is read. The containsKey check means a duplicate id gets
      // one list, and later rows with that id share it.
      while (_stmt.step()) {
        val _key: Long = _stmt.getLong(_columnIndexOfId)
        if (!_collectionContacts.containsKey(_key)) {
          _collectionContacts.put(_key, ArrayList<PostingContact>())
        }
        val _key_1: Long = _stmt.getLong(_columnIndexOfId)
        if (!_collectionProjects.containsKey(_key_1)) {
          _collectionProjects.put(_key_1, ArrayList<PostingProjectEntity>())
        }
        val _key_2: Long = _stmt.getLong(_columnIndexOfId)
        if (!_collectionFolders.containsKey(_key_2)) {
          _collectionFolders.put(_key_2, ArrayList<PostingFolder>())
        }
        val _key_3: Long = _stmt.getLong(_columnIndexOfId)
        if (!_collectionExtensions.containsKey(_key_3)) {
          _collectionExtensions.put(_key_3, ArrayList<PostingProjectExtensionEntity>())
        }
        val _key_4: Long = _stmt.getLong(_columnIndexOfId)
        if (!_collectionWorkflows.containsKey(_key_4)) {
          _collectionWorkflows.put(_key_4, ArrayList<PostingProjectWorkflowEntity>())
        }
      }
      // reset rewinds the statement to before its first row and keeps the bound parameters, so the
      // second loop reruns the same query. Without it, step would report no more rows and the
      // result would be empty.
      _stmt.reset()
      // Each map goes to the matching relations loader on the same connection, before the second
      // pass reads the lists back out of the maps.
      relations.loadContacts(connection, _collectionContacts)
      relations.loadProjects(connection, _collectionProjects)
      relations.loadFolders(connection, _collectionFolders)
      relations.loadExtensions(connection, _collectionExtensions)
      relations.loadWorkflows(connection, _collectionWorkflows)
      val _result: ArrayList<PostingWithMetadata> = ArrayList<PostingWithMetadata>()
      // Second pass: each row is decoded field by field into a Posting and paired with the lists
      // gathered for its id.
      while (_stmt.step()) {
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpAccountId: Long
        _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
        val _tmpBundled: Boolean
        val _tmp: Int
        // Booleans are stored as integers, and any nonzero value counts as true. For example, a
        // stored 2 gives true and a stored 0 gives false.
        _tmp = _stmt.getLong(_columnIndexOfBundled).toInt()
        _tmpBundled = _tmp != 0
        val _tmpName: String
        // Columns read without an isNull check are non-null fields of Posting. Only the columns
        // guarded by isNull can produce null.
        _tmpName = _stmt.getText(_columnIndexOfName)
        val _tmpSummary: String?
        if (_stmt.isNull(_columnIndexOfSummary)) {
          _tmpSummary = null
        } else {
          _tmpSummary = _stmt.getText(_columnIndexOfSummary)
        }
        val _tmpEntryKind: String?
        if (_stmt.isNull(_columnIndexOfEntryKind)) {
          _tmpEntryKind = null
        } else {
          _tmpEntryKind = _stmt.getText(_columnIndexOfEntryKind)
        }
        val _tmpKind: String
        _tmpKind = _stmt.getText(_columnIndexOfKind)
        val _tmpAppUrl: String
        _tmpAppUrl = _stmt.getText(_columnIndexOfAppUrl)
        val _tmpAppBundleUrl: String?
        if (_stmt.isNull(_columnIndexOfAppBundleUrl)) {
          _tmpAppBundleUrl = null
        } else {
          _tmpAppBundleUrl = _stmt.getText(_columnIndexOfAppBundleUrl)
        }
        val _tmpAvatarUrl: String?
        if (_stmt.isNull(_columnIndexOfAvatarUrl)) {
          _tmpAvatarUrl = null
        } else {
          _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
        }
        val _tmpUpdatedAt: String
        _tmpUpdatedAt = _stmt.getText(_columnIndexOfUpdatedAt)
        val _tmpActiveAt: String
        _tmpActiveAt = _stmt.getText(_columnIndexOfActiveAt)
        val _tmpCreatedAt: String
        _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
        val _tmpObservedAt: String
        _tmpObservedAt = _stmt.getText(_columnIndexOfObservedAt)
        val _tmpBoxId: Long
        _tmpBoxId = _stmt.getLong(_columnIndexOfBoxId)
        val _tmpBoxType: String
        _tmpBoxType = _stmt.getText(_columnIndexOfBoxType)
        val _tmpSeen: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfSeen).toInt()
        _tmpSeen = _tmp_1 != 0
        val _tmpMuted: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfMuted).toInt()
        _tmpMuted = _tmp_2 != 0
        val _tmpBubbledUp: Boolean
        val _tmp_3: Int
        _tmp_3 = _stmt.getLong(_columnIndexOfBubbledUp).toInt()
        _tmpBubbledUp = _tmp_3 != 0
        val _tmpWaitingOn: Boolean
        val _tmp_4: Int
        _tmp_4 = _stmt.getLong(_columnIndexOfWaitingOn).toInt()
        _tmpWaitingOn = _tmp_4 != 0
        val _tmpPreapprovedClearance: Boolean
        val _tmp_5: Int
        _tmp_5 = _stmt.getLong(_columnIndexOfPreapprovedClearance).toInt()
        _tmpPreapprovedClearance = _tmp_5 != 0
        val _tmpBlockedTrackers: Boolean
        val _tmp_6: Int
        _tmp_6 = _stmt.getLong(_columnIndexOfBlockedTrackers).toInt()
        _tmpBlockedTrackers = _tmp_6 != 0
        val _tmpAlternativeSenderName: String?
        if (_stmt.isNull(_columnIndexOfAlternativeSenderName)) {
          _tmpAlternativeSenderName = null
        } else {
          _tmpAlternativeSenderName = _stmt.getText(_columnIndexOfAlternativeSenderName)
        }
        val _tmpBoxGroupId: Long
        _tmpBoxGroupId = _stmt.getLong(_columnIndexOfBoxGroupId)
        val _tmpEntryCount: Int
        // The count is read as a Long and narrowed with toInt, which keeps only the low 32 bits of
        // a value outside the Int range.
        _tmpEntryCount = _stmt.getLong(_columnIndexOfEntryCount).toInt()
        val _tmpHasAttachments: Boolean
        val _tmp_7: Int
        _tmp_7 = _stmt.getLong(_columnIndexOfHasAttachments).toInt()
        _tmpHasAttachments = _tmp_7 != 0
        val _tmpHasCalendarInvites: Boolean
        val _tmp_8: Int
        _tmp_8 = _stmt.getLong(_columnIndexOfHasCalendarInvites).toInt()
        _tmpHasCalendarInvites = _tmp_8 != 0
        val _tmpCreator: PostingContact
        val _tmpId_1: Long
        _tmpId_1 = _stmt.getLong(_columnIndexOfId_1)
        val _tmpExternalId: Long
        _tmpExternalId = _stmt.getLong(_columnIndexOfExternalId)
        val _tmpBoxId_1: Long
        _tmpBoxId_1 = _stmt.getLong(_columnIndexOfBoxId_1)
        val _tmpBoxType_1: String
        _tmpBoxType_1 = _stmt.getText(_columnIndexOfBoxType_1)
        val _tmpName_1: String
        _tmpName_1 = _stmt.getText(_columnIndexOfName_1)
        val _tmpEmailAddress: String
        _tmpEmailAddress = _stmt.getText(_columnIndexOfEmailAddress)
        val _tmpAvatarUrl_1: String
        _tmpAvatarUrl_1 = _stmt.getText(_columnIndexOfAvatarUrl_1)
        val _tmpInitials: String
        _tmpInitials = _stmt.getText(_columnIndexOfInitials)
        val _tmpAvatarBackgroundHexColor: String
        _tmpAvatarBackgroundHexColor = _stmt.getText(_columnIndexOfAvatarBackgroundHexColor)
        val _tmpAppEditUrl: String?
        if (_stmt.isNull(_columnIndexOfAppEditUrl)) {
          _tmpAppEditUrl = null
        } else {
          _tmpAppEditUrl = _stmt.getText(_columnIndexOfAppEditUrl)
        }
        val _tmpSettingsDescription: String?
        if (_stmt.isNull(_columnIndexOfSettingsDescription)) {
          _tmpSettingsDescription = null
        } else {
          _tmpSettingsDescription = _stmt.getText(_columnIndexOfSettingsDescription)
        }
        val _tmpUpdatedAt_1: String?
        if (_stmt.isNull(_columnIndexOfUpdatedAt_1)) {
          _tmpUpdatedAt_1 = null
        } else {
          _tmpUpdatedAt_1 = _stmt.getText(_columnIndexOfUpdatedAt_1)
        }
        // The creator is built for every row with no null check, so the creator columns are read
        // as given whatever the join returns.
        _tmpCreator =
            PostingContact(_tmpId_1,_tmpExternalId,_tmpBoxId_1,_tmpBoxType_1,_tmpName_1,_tmpEmailAddress,_tmpAvatarUrl_1,_tmpInitials,_tmpAvatarBackgroundHexColor,_tmpAppEditUrl,_tmpSettingsDescription,_tmpUpdatedAt_1)
        val _tmpNote: Note?
        if (_stmt.isNull(_columnIndexOfId_2) && _stmt.isNull(_columnIndexOfContent)) {
          _tmpNote = null
        } else {
          val _tmpId_2: Long
          _tmpId_2 = _stmt.getLong(_columnIndexOfId_2)
          val _tmpContent: String?
          if (_stmt.isNull(_columnIndexOfContent)) {
            _tmpContent = null
          } else {
            _tmpContent = _stmt.getText(_columnIndexOfContent)
          }
          _tmpNote = Note(_tmpId_2,_tmpContent)
        }
        val _tmpBubbleUpSchedule: PostingBubbleUpSchedule?
        if (_stmt.isNull(_columnIndexOfBubbleUpAt) && _stmt.isNull(_columnIndexOfSurpriseMe)) {
          _tmpBubbleUpSchedule = null
        } else {
          val _tmpBubbleUpAt: String
          _tmpBubbleUpAt = _stmt.getText(_columnIndexOfBubbleUpAt)
          val _tmpSurpriseMe: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfSurpriseMe).toInt()
          _tmpSurpriseMe = _tmp_9 != 0
          _tmpBubbleUpSchedule = PostingBubbleUpSchedule(_tmpBubbleUpAt,_tmpSurpriseMe)
        }
        val _tmpItem: Posting =
            Posting(_tmpId,_tmpAccountId,_tmpBundled,_tmpName,_tmpSummary,_tmpEntryKind,_tmpKind,_tmpAppUrl,_tmpAppBundleUrl,_tmpAvatarUrl,_tmpUpdatedAt,_tmpActiveAt,_tmpCreatedAt,_tmpObservedAt,_tmpBoxId,_tmpBoxType,_tmpSeen,_tmpMuted,_tmpBubbledUp,_tmpWaitingOn,_tmpPreapprovedClearance,_tmpBlockedTrackers,_tmpAlternativeSenderName,_tmpBoxGroupId,_tmpEntryCount,_tmpHasAttachments,_tmpHasCalendarInvites,_tmpCreator,_tmpNote,_tmpBubbleUpSchedule)
        val _tmpContactsCollection: ArrayList<PostingContact>
        val _key_5: Long
        _key_5 = _stmt.getLong(_columnIndexOfId)
        // The first pass created a list for every id in the result, so this lookup throws
        // IllegalStateException only if a map no longer holds the key when the second pass reads
        // it.
        val _tmp_10: ArrayList<PostingContact>? = _collectionContacts.get(_key_5)
        if (_tmp_10 == null) {
          error("Required value was null.")
        } else {
          _tmpContactsCollection = _tmp_10
        }
        val _tmpProjectsCollection: ArrayList<PostingProjectEntity>
        val _key_6: Long
        _key_6 = _stmt.getLong(_columnIndexOfId)
        val _tmp_11: ArrayList<PostingProjectEntity>? = _collectionProjects.get(_key_6)
        if (_tmp_11 == null) {
          error("Required value was null.")
        } else {
          _tmpProjectsCollection = _tmp_11
        }
        val _tmpFoldersCollection: ArrayList<PostingFolder>
        val _key_7: Long
        _key_7 = _stmt.getLong(_columnIndexOfId)
        val _tmp_12: ArrayList<PostingFolder>? = _collectionFolders.get(_key_7)
        if (_tmp_12 == null) {
          error("Required value was null.")
        } else {
          _tmpFoldersCollection = _tmp_12
        }
        val _tmpExtensionsCollection: ArrayList<PostingProjectExtensionEntity>
        val _key_8: Long
        _key_8 = _stmt.getLong(_columnIndexOfId)
        val _tmp_13: ArrayList<PostingProjectExtensionEntity>? = _collectionExtensions.get(_key_8)
        if (_tmp_13 == null) {
          error("Required value was null.")
        } else {
          _tmpExtensionsCollection = _tmp_13
        }
        val _tmpWorkflowsCollection: ArrayList<PostingProjectWorkflowEntity>
        val _key_9: Long
        _key_9 = _stmt.getLong(_columnIndexOfId)
        val _tmp_14: ArrayList<PostingProjectWorkflowEntity>? = _collectionWorkflows.get(_key_9)
        if (_tmp_14 == null) {
          error("Required value was null.")
        } else {
          _tmpWorkflowsCollection = _tmp_14
        }
        // Rows that repeat a posting id get the same list instances, so changing one result's
        // lists changes the others with that id.
        val _tmpItem_1: PostingWithMetadata =
            PostingWithMetadata(_tmpItem,_tmpContactsCollection,_tmpProjectsCollection,_tmpFoldersCollection,_tmpExtensionsCollection,_tmpWorkflowsCollection)
        _result.add(_tmpItem_1)
      }
      return _result
    } finally {
      _stmt.close()
    }
  }
}
