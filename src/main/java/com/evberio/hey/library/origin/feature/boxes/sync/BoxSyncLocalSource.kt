/*
 * Writes box sync results into the Room database and reads the per-box sync records that drive
 * later syncs. A full refresh replaces a box's postings and related rows, then stores the
 * Incremental and Historical URLs from the response. Incremental changes are inserted, deletions
 * are applied, and the Incremental URL moves forward. shouldRunIncrementalSyncFor checks only
 * whether an Incremental record exists. None of the write methods opens a transaction itself, so
 * callers group multi-step writes with runInTransaction.
 */
package com.evberio.hey.library.origin.feature.boxes.sync

import androidx.room.withTransaction
import com.evberio.hey.library.origin.database.AppDatabase
import com.evberio.hey.library.origin.feature.boxes.PostingRelationsDaoImpl
import com.evberio.hey.library.origin.feature.boxes.sync.log.SyncDbOp
import com.evberio.hey.library.origin.models.database.Posting
import com.evberio.hey.library.origin.models.database.PostingContact
import com.evberio.hey.library.origin.models.database.PostingExtension
import com.evberio.hey.library.origin.models.database.PostingFolder
import com.evberio.hey.library.origin.models.database.PostingProject
import com.evberio.hey.library.origin.models.database.PostingWorkflow
import com.evberio.hey.library.origin.models.database.SyncRecordType
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import app.model.Box
import app.model.DbBoxUpdatesChannel
import app.model.DbSyncRecord
import com.evberio.hey.library.origin.models.api.ApiBox
import synclog.debugLogIds
import synclog.debugLogRecords

/**
 * Holds no state of its own beyond the three handles, all resolved from the context's
 * identityScope when the object is built.
 */
class BoxSyncLocalSource(
    context: BoxSyncContext,
) {
    val database: AppDatabase = context.identityScope.get()
    val boxDao: PostingRelationsDaoImpl = context.identityScope.get()
    val syncDao: RoomSyncStore = context.identityScope.get()

    /**
     * withTransaction commits everything the action writes together; if the action throws, the
     * writes roll back, the exception propagates and the "finished" line is not logged.
     */
    suspend fun runInTransaction(action: suspend () -> Unit) {
        ClogLogger.v("Sync", "DB transaction started")
        database.withTransaction(action)
        ClogLogger.v("Sync", "DB transaction finished")
    }

    /**
     * Only the presence of the record matters, so a record saved with a null syncUrl still makes
     * this return true.
     */
    suspend fun shouldRunIncrementalSyncFor(box: Box): Boolean {
        val selectedRecord =
            readSyncRecord(
                boxId = box.id,
                type = SyncRecordType.Incremental,
            )
        return selectedRecord != null
    }

    suspend fun readSyncRecord(
        boxId: Long,
        type: SyncRecordType,
    ): DbSyncRecord? {
        // Gives null when nothing has been saved for this box and type pair.
        return syncDao.loadSyncRecord(
            boxId = boxId,
            type = type,
        )
    }

    suspend fun saveSyncRecord(
        type: SyncRecordType,
        boxId: Long,
        syncUrl: String?,
    ) {
        ClogLogger.d("Sync", "Saving sync record for boxId: $boxId, type: $type, url: $syncUrl")
        // A null syncUrl still writes a record; the sync flows here only call this with non-null
        // URLs.
        syncDao.upsert(DbSyncRecord(boxId, type, syncUrl))
    }

    /**
     * Only postings are deleted by box id before the inserts; the related lists are inserted
     * without any delete of their own. Outside runInTransaction, a failure after the delete leaves
     * the box without postings.
     */
    suspend fun deleteAndInsertAllForBox(
        box: Box,
        postings: List<Posting>,
        contacts: List<PostingContact>,
        projects: List<PostingProject>,
        folders: List<PostingFolder>,
        extensions: List<PostingExtension>,
        workflows: List<PostingWorkflow>,
    ) {
        ClogLogger.v("Sync", "${SyncDbOp.Delete.name.uppercase()} ${Posting::class.simpleName} for Box IDs: ${box.id}")
        boxDao.deletePostingsForBox(box.id)

        // Each type follows the same pattern: log the ids being sent, insert, then log what the
        // DAO returned.
        debugLogIds(SyncDbOp.Insert, Posting::class, postings.map { it.id })
        val insertedPostings = boxDao.insertPostings(postings)
        debugLogRecords(SyncDbOp.Insert, Posting::class, insertedPostings)

        debugLogIds(SyncDbOp.Insert, PostingContact::class, contacts.map { it.id })
        val insertedContacts = boxDao.insertContacts(contacts)
        debugLogRecords(SyncDbOp.Insert, PostingContact::class, insertedContacts)

        debugLogIds(SyncDbOp.Insert, PostingProject::class, projects.map { it.id })
        val insertedProjects = boxDao.insertProjects(projects)
        debugLogRecords(SyncDbOp.Insert, PostingProject::class, insertedProjects)

        debugLogIds(SyncDbOp.Insert, PostingFolder::class, folders.map { it.id })
        val insertedFolders = boxDao.insertFolders(folders)
        debugLogRecords(SyncDbOp.Insert, PostingFolder::class, insertedFolders)

        debugLogIds(SyncDbOp.Insert, PostingExtension::class, extensions.map { it.id })
        val insertedExtensions = boxDao.insertExtensions(extensions)
        debugLogRecords(SyncDbOp.Insert, PostingExtension::class, insertedExtensions)

        debugLogIds(SyncDbOp.Insert, PostingWorkflow::class, workflows.map { it.id })
        val insertedWorkflows = boxDao.insertWorkflows(workflows)
        debugLogRecords(SyncDbOp.Insert, PostingWorkflow::class, insertedWorkflows)
    }

    /**
     * Same insert sequence as deleteAndInsertAllForBox but with no delete, so existing rows stay
     * unless the DAO's own insert replaces them.
     */
    suspend fun insert(
        postings: List<Posting>,
        contacts: List<PostingContact>,
        projects: List<PostingProject>,
        folders: List<PostingFolder>,
        extensions: List<PostingExtension>,
        workflows: List<PostingWorkflow>,
    ) {
        debugLogIds(SyncDbOp.Insert, Posting::class, postings.map { it.id })
        val insertedPostings = boxDao.insertPostings(postings)
        debugLogRecords(SyncDbOp.Insert, Posting::class, insertedPostings)

        debugLogIds(SyncDbOp.Insert, PostingContact::class, contacts.map { it.id })
        val insertedContacts = boxDao.insertContacts(contacts)
        debugLogRecords(SyncDbOp.Insert, PostingContact::class, insertedContacts)

        debugLogIds(SyncDbOp.Insert, PostingProject::class, projects.map { it.id })
        val insertedProjects = boxDao.insertProjects(projects)
        debugLogRecords(SyncDbOp.Insert, PostingProject::class, insertedProjects)

        debugLogIds(SyncDbOp.Insert, PostingFolder::class, folders.map { it.id })
        val insertedFolders = boxDao.insertFolders(folders)
        debugLogRecords(SyncDbOp.Insert, PostingFolder::class, insertedFolders)

        debugLogIds(SyncDbOp.Insert, PostingExtension::class, extensions.map { it.id })
        val insertedExtensions = boxDao.insertExtensions(extensions)
        debugLogRecords(SyncDbOp.Insert, PostingExtension::class, insertedExtensions)

        debugLogIds(SyncDbOp.Insert, PostingWorkflow::class, workflows.map { it.id })
        val insertedWorkflows = boxDao.insertWorkflows(workflows)
        debugLogRecords(SyncDbOp.Insert, PostingWorkflow::class, insertedWorkflows)
    }

    suspend fun deleteAndInsertBoxes(boxes: List<Box>) {
        // Stored boxes that are not in the new list get removed
        val existingBoxes = boxDao.loadBoxes()
        // minus compares with Box equality. For example, stored boxes 1, 2, 3 and incoming 2, 3, 4
        // delete box 1 and upsert 2, 3 and 4. A stored box that differs from its incoming copy in
        // any field covered by equality is deleted too, then upserted back.
        val boxesToDelete = existingBoxes.minus(boxes.toSet())
        debugLogIds(SyncDbOp.Delete, Box::class, boxesToDelete.map { it.id })
        boxDao.deleteBoxes(boxesToDelete.toList())

        debugLogIds(SyncDbOp.Upsert, Box::class, boxes.map { it.id })
        val insertedIds = boxDao.upsertBoxes(boxes)
        debugLogRecords(SyncDbOp.Upsert, Box::class, insertedIds)
    }

    /**
     * Upserts only; channels missing from the list are left in place, and clearUpdateChannels is
     * the way to remove them.
     */
    suspend fun upsertUpdateChannels(updateChannels: List<DbBoxUpdatesChannel>) {
        debugLogIds(SyncDbOp.Upsert, DbBoxUpdatesChannel::class, updateChannels.map { it.id })
        val insertedUpdateChannels = boxDao.upsertBoxUpdatesChannels(updateChannels)
        debugLogRecords(SyncDbOp.Upsert, DbBoxUpdatesChannel::class, insertedUpdateChannels)
    }

    suspend fun loadBoxes(): List<Box> = boxDao.loadBoxes()

    suspend fun clearUpdateChannels(boxes: List<Box>) {
        debugLogIds(SyncDbOp.Delete, DbBoxUpdatesChannel::class, boxes.map { it.id })
        // Deletes by box id, so every channel of each given box goes, whatever its own id.
        boxDao.deleteUpdateChannels(boxes.map { it.id })
    }

    /**
     * Replaces the box's postings with the server's full list, then stores where its incremental
     * sync continues and where its older pages start.
     */
    suspend fun saveFullRefresh(boxItems: ApiBox, box: Box) {
        // Each API posting is converted with its box so the stored rows belong to that box.
        val postings = boxItems.postings.map { it.toPosting(box) }
        // Projects, folders, extensions and workflows are derived from the raw API postings, not
        // from the converted ones.
        val relations = PostingRelations(boxItems.postings, box)
        // Contacts come from the converted postings, and any contact that is not a PostingContact
        // is dropped.
        deleteAndInsertAllForBox(
            box, postings, postings.flatMap { it.contacts.filterIsInstance<PostingContact>() },
            relations.projects, relations.folders, relations.extensions, relations.workflows,
        )
        // A missing URL writes nothing, so any earlier Incremental record stays as it was.
        boxItems.postingChangesUrl?.let { saveSyncRecord(SyncRecordType.Incremental, box.id, it) }
        // Same for the Historical record, which points at where older pages start.
        boxItems.nextHistoryUrl?.let { saveSyncRecord(SyncRecordType.Historical, box.id, it) }
    }

    /** Writes added and updated postings over the stored ones, removes the deleted ones, and moves the box's changes URL on. */
    suspend fun saveIncrementalChanges(changes: BoxItemsChanges, box: Box, nextChangesUrl: String?) {
        // Added and updated postings take the same insert path, with no difference between them
        // here.
        val postings = changes.added + changes.updated
        // The four empty lists are ignored by savePostingObjectGraph, and contacts are filtered to
        // PostingContact there.
        savePostingObjectGraph(postings, emptyList(), emptyList(), emptyList(), emptyList(), postings.flatMap { it.contacts }, changes.relations)
        debugLogIds(SyncDbOp.Delete, Posting::class, changes.deleted)
        // Deletion runs after the inserts, so an id that appears in both updated and deleted ends
        // up removed.
        boxDao.deletePostings(changes.deleted)
        // With a null URL the box keeps its previous changes URL and the next incremental sync
        // starts from there.
        nextChangesUrl?.let { saveSyncRecord(SyncRecordType.Incremental, box.id, it) }
    }

    /**
     * Stores postings with their contacts and their project, folder, extension and workflow rows.
     * The schema has no tables for entries, attachments, calendar invites or trackers, so those
     * lists are not written.
     */
    suspend fun savePostingObjectGraph(
        postings: List<Posting>,
        entries: List<Any>,
        attachments: List<Any>,
        calendarInvites: List<Any>,
        trackers: List<Any>,
        contacts: List<Any>,
        relations: PostingRelations,
    ) {
        // Contacts of any other type are dropped by the filter before the insert.
        insert(postings, contacts.filterIsInstance<PostingContact>(), relations.projects, relations.folders, relations.extensions, relations.workflows)
    }
}
