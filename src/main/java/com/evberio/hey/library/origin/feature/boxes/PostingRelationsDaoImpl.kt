package com.evberio.hey.library.origin.feature.boxes

import androidx.collection.LongSparseArray
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.model.Box
import app.model.DbBoxUpdatesChannel
import com.evberio.hey.library.origin.models.database.PostingContact
import com.evberio.hey.library.origin.models.database.PostingExtension
import com.evberio.hey.library.origin.models.database.Posting
import com.evberio.hey.library.origin.models.database.PostingFolder
import com.evberio.hey.library.origin.models.database.PostingProject
import com.evberio.hey.library.origin.models.database.PostingWorkflow

/**
 * The boxes' DAO: writes the boxes, postings and their relations that the box sync stores. Its
 * loaders fill child rows into lists that the caller supplies, keyed by parent id. Each fetch only
 * appends to existing lists; it never creates, replaces or clears one.
 */
class PostingRelationsDaoImpl(val database: RoomDatabase) : BoxesMarker {

    // Each insert adapter takes the kind that MultiEntityInsertAdapter gives its table.
    val postingAdapter: MultiEntityInsertAdapter = MultiEntityInsertAdapter(2)
    val contactAdapter: MultiEntityInsertAdapter = MultiEntityInsertAdapter(3)
    val extensionAdapter: MultiEntityInsertAdapter = MultiEntityInsertAdapter(6)
    val folderAdapter: MultiEntityInsertAdapter = MultiEntityInsertAdapter(5)
    val projectAdapter: MultiEntityInsertAdapter = MultiEntityInsertAdapter(4)
    val workflowAdapter: MultiEntityInsertAdapter = MultiEntityInsertAdapter(7)
    val channelAdapter: MultiEntityInsertAdapter = MultiEntityInsertAdapter(1)
    /**
     * Kind 2 deletes from boxes by id, kind 3 deletes from postings by id, and kind 4 is the full
     * UPDATE OR ABORT of postings.
     */
    val boxDeleteAdapter: MultiTableWriteAdapter = MultiTableWriteAdapter(2)
    val postingDeleteAdapter: MultiTableWriteAdapter = MultiTableWriteAdapter(3)
    val postingUpdateAdapter: MultiTableWriteAdapter = MultiTableWriteAdapter(4)
    val boxWriter: EntityUpsertAdapter<Any> = EntityUpsertAdapter(MultiEntityInsertAdapter(0), MultiTableWriteAdapter(0))
    val channelWriter: EntityUpsertAdapter<Any> = EntityUpsertAdapter(MultiEntityInsertAdapter(1), MultiTableWriteAdapter(1))

    /**
     * Fills relationMap in place: each key is a posting id, and its value is the list that
     * receives that posting's contacts. Works on the caller's connection and opens no transaction
     * here.
     */
    fun loadContacts(
        connection: SQLiteConnection,
        relationMap: LongSparseArray<MutableList<PostingContact>>
    ) {
        run {
            // With no keys there is nothing to bind, so no statement is prepared.
            if (relationMap.isEmpty()) {
                return
            }
            // Large key sets are fetched in chunks.
            if (relationMap.size() > 999) {
                // The 999 cutoff keeps one IN list within SQLite's long-standing default of 999
                // bound parameters. This path passes kind 3. Each fetch in this class passes its
                // own kind: contacts 3, extensions 5, folders 1, projects 2, workflows 4, channels
                // 0.
                recursiveFetchLongSparseArray(
                    relationMap,
                    true,
                    BoxDatabaseAction(
                        this,
                        connection,
                        3
                    )
                )
                return
            }
            // The IN list must end up with exactly relationMap.size() placeholders, because one
            // key is bound to each below.
            val stringBuilder = StringBuilder("SELECT `id`,`posting_id`,`box_id`,`box_type`,`name`,`email_address`,`avatar_url`,`initials`,`avatar_background_hex_color`,`app_edit_url`,`settings_description`,`updated_at` FROM `posting_contacts` WHERE `posting_id` IN (")
            val size: Int = relationMap.size()
            appendPlaceholders(stringBuilder, size)
            stringBuilder.append(")")
            val _sql: String = stringBuilder.toString()
            val stmt: SQLiteConnection = connection
            val _stmt: SQLiteStatement = stmt.prepare(_sql)
            // Parameters are 1-based and follow keyAt order. For example, 3 keys bind indexes 1, 2
            // and 3.
            var _argIndex = 1
            for (_item: Int in 0 until relationMap.size()) {
                _stmt.bindLong(_argIndex, relationMap.keyAt(_item))
                _argIndex++
            }
            // The finally block closes the statement even on the early return below, or if a read
            // throws.
            try {
                val _itemKeyIndex: Int = getColumnIndex(_stmt, "posting_id")
                // On -1 no row is read, and every list stays as it was passed in.
                if (_itemKeyIndex == -1) {
                    return
                }
                // These fixed indexes follow the SELECT column order. Reordering the column list
                // without updating them reads the wrong columns.
                val _columnIndexOfId: Int = 0
                val _columnIndexOfPostingId: Int = 1
                val _columnIndexOfBoxId: Int = 2
                val _columnIndexOfBoxType: Int = 3
                val _columnIndexOfName: Int = 4
                val _columnIndexOfEmailAddress: Int = 5
                val _columnIndexOfAvatarUrl: Int = 6
                val _columnIndexOfInitials: Int = 7
                val _columnIndexOfAvatarBackgroundHexColor: Int = 8
                val _columnIndexOfAppEditUrl: Int = 9
                val _columnIndexOfSettingsDescription: Int = 10
                val _columnIndexOfUpdatedAt: Int = 11
                while (_stmt.step()) {
                    val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
                    // A posting_id that is not a key gives null, and that row is dropped. Several
                    // rows for one posting all go into the same list, in result order.
                    val _tmpRelation: MutableList<PostingContact>? = relationMap.get(_tmpKey)
                    if (_tmpRelation != null) {
                        val _item_1: PostingContact
                        val _tmpId: Long = _stmt.getLong(_columnIndexOfId)
                        val _tmpPostingId: Long = _stmt.getLong(_columnIndexOfPostingId)
                        val _tmpBoxId: Long = _stmt.getLong(_columnIndexOfBoxId)
                        // Non-null columns are read directly. app_edit_url, settings_description
                        // and updated_at are checked with isNull first, so SQL NULL becomes Kotlin
                        // null.
                        val _tmpBoxType: String = _stmt.getText(_columnIndexOfBoxType)
                        val _tmpName: String = _stmt.getText(_columnIndexOfName)
                        val _tmpEmailAddress: String = _stmt.getText(_columnIndexOfEmailAddress)
                        val _tmpAvatarUrl: String = _stmt.getText(_columnIndexOfAvatarUrl)
                        val _tmpInitials: String = _stmt.getText(_columnIndexOfInitials)
                        val _tmpAvatarBackgroundHexColor: String =
                            _stmt.getText(_columnIndexOfAvatarBackgroundHexColor)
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
                        val _tmpUpdatedAt: String?
                        if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
                            _tmpUpdatedAt = null
                        } else {
                            _tmpUpdatedAt = _stmt.getText(_columnIndexOfUpdatedAt)
                        }
                        _item_1 = PostingContact(
                            id = _tmpId,
                            postingId = _tmpPostingId,
                            boxId = _tmpBoxId,
                            boxType = _tmpBoxType,
                            name = _tmpName,
                            emailAddress = _tmpEmailAddress,
                            avatarUrl = _tmpAvatarUrl,
                            initials = _tmpInitials,
                            avatarBackgroundHexColor = _tmpAvatarBackgroundHexColor,
                            appEditUrl = _tmpAppEditUrl,
                            settingsDescription = _tmpSettingsDescription,
                            updatedAt = _tmpUpdatedAt
                        )
                        // The list belongs to relationMap, so the caller sees the addition without
                        // anything being returned.
                        _tmpRelation.add(_item_1)
                    }
                }
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Same steps as the contacts fetch, applied to posting_extensions. It reads six columns, none
     * of them nullable, and takes kind 5 on the chunked path.
     */
    fun loadExtensions(
        connection: SQLiteConnection,
        relationMap: LongSparseArray<MutableList<PostingExtension>>
    ) {
        run {
            if (relationMap.isEmpty()) {
                return
            }
            if (relationMap.size() > 999) {
                recursiveFetchLongSparseArray(
                    relationMap,
                    true,
                    BoxDatabaseAction(
                        this,
                        connection,
                        5
                    )
                )
                return
            }
            val stringBuilder = StringBuilder("SELECT `id`,`posting_id`,`box_id`,`box_type`,`name`,`app_url` FROM `posting_extensions` WHERE `posting_id` IN (")
            val size: Int = relationMap.size()
            appendPlaceholders(stringBuilder, size)
            stringBuilder.append(")")
            val _sql: String = stringBuilder.toString()
            val stmt: SQLiteConnection = connection
            val _stmt: SQLiteStatement = stmt.prepare(_sql)
            var _argIndex = 1
            for (_item: Int in 0 until relationMap.size()) {
                _stmt.bindLong(_argIndex, relationMap.keyAt(_item))
                _argIndex++
            }
            try {
                val _itemKeyIndex: Int = getColumnIndex(_stmt, "posting_id")
                if (_itemKeyIndex == -1) {
                    return
                }
                val _columnIndexOfId: Int = 0
                val _columnIndexOfPostingId: Int = 1
                val _columnIndexOfBoxId: Int = 2
                val _columnIndexOfBoxType: Int = 3
                val _columnIndexOfName: Int = 4
                val _columnIndexOfAppUrl: Int = 5
                while (_stmt.step()) {
                    val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
                    val _tmpRelation: MutableList<PostingExtension>? = relationMap.get(_tmpKey)
                    if (_tmpRelation != null) {
                        val _item_1: PostingExtension
                        val _tmpId: Long = _stmt.getLong(_columnIndexOfId)
                        val _tmpPostingId: Long = _stmt.getLong(_columnIndexOfPostingId)
                        val _tmpBoxId: Long = _stmt.getLong(_columnIndexOfBoxId)
                        val _tmpBoxType: String = _stmt.getText(_columnIndexOfBoxType)
                        val _tmpName: String = _stmt.getText(_columnIndexOfName)
                        val _tmpAppUrl: String = _stmt.getText(_columnIndexOfAppUrl)
                        _item_1 = PostingExtension(
                            id = _tmpId,
                            postingId = _tmpPostingId,
                            boxId = _tmpBoxId,
                            boxType = _tmpBoxType,
                            name = _tmpName,
                            appUrl = _tmpAppUrl
                        )
                        _tmpRelation.add(_item_1)
                    }
                }
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Same steps applied to posting_folders, with kind 1 on the chunked path.
     */
    fun loadFolders(
        connection: SQLiteConnection,
        relationMap: LongSparseArray<MutableList<PostingFolder>>
    ) {
        run {
            if (relationMap.isEmpty()) {
                return
            }
            if (relationMap.size() > 999) {
                recursiveFetchLongSparseArray(
                    relationMap,
                    true,
                    BoxDatabaseAction(
                        this,
                        connection,
                        1
                    )
                )
                return
            }
            val stringBuilder = StringBuilder("SELECT `id`,`posting_id`,`box_id`,`box_type`,`name`,`app_url` FROM `posting_folders` WHERE `posting_id` IN (")
            val size: Int = relationMap.size()
            appendPlaceholders(stringBuilder, size)
            stringBuilder.append(")")
            val _sql: String = stringBuilder.toString()
            val stmt: SQLiteConnection = connection
            val _stmt: SQLiteStatement = stmt.prepare(_sql)
            var _argIndex = 1
            for (_item: Int in 0 until relationMap.size()) {
                _stmt.bindLong(_argIndex, relationMap.keyAt(_item))
                _argIndex++
            }
            try {
                val _itemKeyIndex: Int = getColumnIndex(_stmt, "posting_id")
                if (_itemKeyIndex == -1) {
                    return
                }
                val _columnIndexOfId: Int = 0
                val _columnIndexOfPostingId: Int = 1
                val _columnIndexOfBoxId: Int = 2
                val _columnIndexOfBoxType: Int = 3
                val _columnIndexOfName: Int = 4
                val _columnIndexOfAppUrl: Int = 5
                while (_stmt.step()) {
                    val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
                    val _tmpRelation: MutableList<PostingFolder>? = relationMap.get(_tmpKey)
                    if (_tmpRelation != null) {
                        val _item_1: PostingFolder
                        val _tmpId: Long = _stmt.getLong(_columnIndexOfId)
                        val _tmpPostingId: Long = _stmt.getLong(_columnIndexOfPostingId)
                        val _tmpBoxId: Long = _stmt.getLong(_columnIndexOfBoxId)
                        val _tmpBoxType: String = _stmt.getText(_columnIndexOfBoxType)
                        val _tmpName: String = _stmt.getText(_columnIndexOfName)
                        val _tmpAppUrl: String = _stmt.getText(_columnIndexOfAppUrl)
                        _item_1 = PostingFolder(
                            id = _tmpId,
                            postingId = _tmpPostingId,
                            boxId = _tmpBoxId,
                            boxType = _tmpBoxType,
                            name = _tmpName,
                            appUrl = _tmpAppUrl
                        )
                        _tmpRelation.add(_item_1)
                    }
                }
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Same steps applied to posting_projects, with kind 2 on the chunked path.
     */
    fun loadProjects(
        connection: SQLiteConnection,
        relationMap: LongSparseArray<MutableList<PostingProject>>
    ) {
        run {
            if (relationMap.isEmpty()) {
                return
            }
            if (relationMap.size() > 999) {
                recursiveFetchLongSparseArray(
                    relationMap,
                    true,
                    BoxDatabaseAction(
                        this,
                        connection,
                        2
                    )
                )
                return
            }
            val stringBuilder = StringBuilder("SELECT `id`,`posting_id`,`box_id`,`box_type`,`name`,`app_url` FROM `posting_projects` WHERE `posting_id` IN (")
            val size: Int = relationMap.size()
            appendPlaceholders(stringBuilder, size)
            stringBuilder.append(")")
            val _sql: String = stringBuilder.toString()
            val stmt: SQLiteConnection = connection
            val _stmt: SQLiteStatement = stmt.prepare(_sql)
            var _argIndex = 1
            for (_item: Int in 0 until relationMap.size()) {
                _stmt.bindLong(_argIndex, relationMap.keyAt(_item))
                _argIndex++
            }
            try {
                val _itemKeyIndex: Int = getColumnIndex(_stmt, "posting_id")
                if (_itemKeyIndex == -1) {
                    return
                }
                val _columnIndexOfId: Int = 0
                val _columnIndexOfPostingId: Int = 1
                val _columnIndexOfBoxId: Int = 2
                val _columnIndexOfBoxType: Int = 3
                val _columnIndexOfName: Int = 4
                val _columnIndexOfAppUrl: Int = 5
                while (_stmt.step()) {
                    val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
                    val _tmpRelation: MutableList<PostingProject>? = relationMap.get(_tmpKey)
                    if (_tmpRelation != null) {
                        val _item_1: PostingProject
                        val _tmpId: Long = _stmt.getLong(_columnIndexOfId)
                        val _tmpPostingId: Long = _stmt.getLong(_columnIndexOfPostingId)
                        val _tmpBoxId: Long = _stmt.getLong(_columnIndexOfBoxId)
                        val _tmpBoxType: String = _stmt.getText(_columnIndexOfBoxType)
                        val _tmpName: String = _stmt.getText(_columnIndexOfName)
                        val _tmpAppUrl: String = _stmt.getText(_columnIndexOfAppUrl)
                        _item_1 = PostingProject(
                            id = _tmpId,
                            postingId = _tmpPostingId,
                            boxId = _tmpBoxId,
                            boxType = _tmpBoxType,
                            name = _tmpName,
                            appUrl = _tmpAppUrl
                        )
                        _tmpRelation.add(_item_1)
                    }
                }
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Same steps applied to posting_workflows, with kind 4 on the chunked path.
     */
    fun loadWorkflows(
        connection: SQLiteConnection,
        relationMap: LongSparseArray<MutableList<PostingWorkflow>>
    ) {
        run {
            if (relationMap.isEmpty()) {
                return
            }
            if (relationMap.size() > 999) {
                recursiveFetchLongSparseArray(
                    relationMap,
                    true,
                    BoxDatabaseAction(
                        this,
                        connection,
                        4
                    )
                )
                return
            }
            val stringBuilder = StringBuilder("SELECT `id`,`posting_id`,`box_id`,`box_type`,`name`,`app_url` FROM `posting_workflows` WHERE `posting_id` IN (")
            val size: Int = relationMap.size()
            appendPlaceholders(stringBuilder, size)
            stringBuilder.append(")")
            val _sql: String = stringBuilder.toString()
            val stmt: SQLiteConnection = connection
            val _stmt: SQLiteStatement = stmt.prepare(_sql)
            var _argIndex = 1
            for (_item: Int in 0 until relationMap.size()) {
                _stmt.bindLong(_argIndex, relationMap.keyAt(_item))
                _argIndex++
            }
            try {
                val _itemKeyIndex: Int = getColumnIndex(_stmt, "posting_id")
                if (_itemKeyIndex == -1) {
                    return
                }
                val _columnIndexOfId: Int = 0
                val _columnIndexOfPostingId: Int = 1
                val _columnIndexOfBoxId: Int = 2
                val _columnIndexOfBoxType: Int = 3
                val _columnIndexOfName: Int = 4
                val _columnIndexOfAppUrl: Int = 5
                while (_stmt.step()) {
                    val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
                    val _tmpRelation: MutableList<PostingWorkflow>? = relationMap.get(_tmpKey)
                    if (_tmpRelation != null) {
                        val _item_1: PostingWorkflow
                        val _tmpId: Long = _stmt.getLong(_columnIndexOfId)
                        val _tmpPostingId: Long = _stmt.getLong(_columnIndexOfPostingId)
                        val _tmpBoxId: Long = _stmt.getLong(_columnIndexOfBoxId)
                        val _tmpBoxType: String = _stmt.getText(_columnIndexOfBoxType)
                        val _tmpName: String = _stmt.getText(_columnIndexOfName)
                        val _tmpAppUrl: String = _stmt.getText(_columnIndexOfAppUrl)
                        _item_1 = PostingWorkflow(
                            id = _tmpId,
                            postingId = _tmpPostingId,
                            boxId = _tmpBoxId,
                            boxType = _tmpBoxType,
                            name = _tmpName,
                            appUrl = _tmpAppUrl
                        )
                        _tmpRelation.add(_item_1)
                    }
                }
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Keyed by box id rather than posting id: each list receives the update channels whose box_id
     * matches. Takes kind 0 on the chunked path.
     */
    fun loadUpdateChannels(
        connection: SQLiteConnection,
        relationMap: LongSparseArray<MutableList<DbBoxUpdatesChannel>>
    ) {
        run {
            if (relationMap.isEmpty()) {
                return
            }
            if (relationMap.size() > 999) {
                recursiveFetchLongSparseArray(
                    relationMap,
                    true,
                    BoxDatabaseAction(
                        this,
                        connection,
                        0
                    )
                )
                return
            }
            val stringBuilder = StringBuilder("SELECT `id`,`stream_name`,`box_id` FROM `updates_channels` WHERE `box_id` IN (")
            val size: Int = relationMap.size()
            appendPlaceholders(stringBuilder, size)
            stringBuilder.append(")")
            val _sql: String = stringBuilder.toString()
            val stmt: SQLiteConnection = connection
            val _stmt: SQLiteStatement = stmt.prepare(_sql)
            var _argIndex = 1
            for (_item: Int in 0 until relationMap.size()) {
                _stmt.bindLong(_argIndex, relationMap.keyAt(_item))
                _argIndex++
            }
            try {
                // The key here is box_id, which is also read as column 2 below.
                val _itemKeyIndex: Int = getColumnIndex(_stmt, "box_id")
                if (_itemKeyIndex == -1) {
                    return
                }
                val _columnIndexOfId: Int = 0
                val _columnIndexOfStreamName: Int = 1
                val _columnIndexOfBoxId: Int = 2
                while (_stmt.step()) {
                    val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
                    val _tmpRelation: MutableList<DbBoxUpdatesChannel>? = relationMap.get(_tmpKey)
                    if (_tmpRelation != null) {
                        val _item_1: DbBoxUpdatesChannel
                        val _tmpId: Long = _stmt.getLong(_columnIndexOfId)
                        val _tmpStreamName: String = _stmt.getText(_columnIndexOfStreamName)
                        val _tmpBoxId: Long = _stmt.getLong(_columnIndexOfBoxId)
                        // Positional arguments in SELECT order: id, stream name, box id.
                        _item_1 = DbBoxUpdatesChannel(_tmpId, _tmpStreamName, _tmpBoxId)
                        _tmpRelation.add(_item_1)
                    }
                }
            } finally {
                _stmt.close()
            }
        }
    }

    /** Removes every posting of one box; the box sync runs it before inserting the box's new postings. */
    suspend fun deletePostingsForBox(boxId: Long) {
        performSuspending(database, false, true) { connection ->
            val _stmt: SQLiteStatement = connection.prepare("DELETE FROM postings WHERE box_id = ?")
            try {
                _stmt.bindLong(1, boxId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /** Each insert replaces a row with the same id and returns the row ids written. */
    suspend fun insertPostings(postings: List<Posting>): List<Long> = insert(postingAdapter, postings)

    suspend fun insertContacts(contacts: List<PostingContact>): List<Long> = insert(contactAdapter, contacts)

    suspend fun insertProjects(projects: List<PostingProject>): List<Long> = insert(projectAdapter, projects)

    suspend fun insertFolders(folders: List<PostingFolder>): List<Long> = insert(folderAdapter, folders)

    suspend fun insertExtensions(extensions: List<PostingExtension>): List<Long> = insert(extensionAdapter, extensions)

    suspend fun insertWorkflows(workflows: List<PostingWorkflow>): List<Long> = insert(workflowAdapter, workflows)

    private suspend fun insert(adapter: MultiEntityInsertAdapter, rows: List<Any>): List<Long> =
        performSuspending(database, false, true) { adapter.insertAndReturnIdsList(it, rows) }

    /** Every stored box, which the box sync compares with the server's list. */
    suspend fun loadBoxes(): List<Box> = performSuspending(database, true, false) { connection ->
        val _stmt: SQLiteStatement = connection.prepare("SELECT * FROM boxes")
        try {
            val id = getColumnIndexOrThrow(_stmt, "id")
            val kind = getColumnIndexOrThrow(_stmt, "kind")
            val name = getColumnIndexOrThrow(_stmt, "name")
            val appUrl = getColumnIndexOrThrow(_stmt, "app_url")
            val url = getColumnIndexOrThrow(_stmt, "url")
            val boxes = ArrayList<Box>()
            while (_stmt.step()) {
                boxes.add(Box(_stmt.getLong(id), _stmt.getText(kind), _stmt.getText(name), _stmt.getText(appUrl), _stmt.getText(url)))
            }
            boxes
        } finally {
            _stmt.close()
        }
    }

    suspend fun upsertBoxes(boxes: List<Box>): List<Long> =
        performSuspending(database, false, true) { boxWriter.upsertAndReturnIdsList(it, boxes) }

    suspend fun upsertBoxUpdatesChannels(channels: List<DbBoxUpdatesChannel>): List<Long> =
        performSuspending(database, false, true) { channelWriter.upsertAndReturnIdsList(it, channels) }

    suspend fun deleteBoxes(boxes: List<Box>) {
        performSuspending(database, false, true) { boxDeleteAdapter.handleMultiple(it, boxes) }
    }

    /** The postings of one box and box group, as [PostingsQuery] reads them. */
    suspend fun getPostings(boxId: Long, boxGroupId: Long): List<Posting> =
        performSuspending(database, true, false, PostingsQuery(boxId, boxGroupId))

    /** The stored postings with these ids; ids with no stored row are left out. */
    @Suppress("UNCHECKED_CAST")
    suspend fun postingsWithIdIn(ids: List<Long>): List<Posting> {
        if (ids.isEmpty()) return emptyList()
        val sql = StringBuilder("SELECT * FROM postings WHERE id IN (")
        appendPlaceholders(sql, ids.size)
        return performSuspending(database, true, false, PostingsQuery2(sql.append(")").toString(), ids.first(), ids.drop(1), 0)) as List<Posting>
    }

    /** Removes the postings with these ids; the incremental box sync runs it for deleted items. */
    suspend fun deletePostings(ids: List<Long>) = deleteWhereIn("postings", "id", ids)

    /** Removes the update channels of these boxes before the box sync stores the new ones. */
    suspend fun deleteUpdateChannels(boxIds: List<Long>) = deleteWhereIn("updates_channels", "box_id", boxIds)

    private suspend fun deleteWhereIn(table: String, column: String, values: List<Long>) {
        performSuspending(database, false, true) { connection ->
            val sql = StringBuilder("DELETE FROM `$table` WHERE `$column` IN (")
            appendPlaceholders(sql, values.size)
            val _stmt: SQLiteStatement = connection.prepare(sql.append(")").toString())
            try {
                values.forEachIndexed { index, value -> _stmt.bindLong(index + 1, value) }
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }
}
