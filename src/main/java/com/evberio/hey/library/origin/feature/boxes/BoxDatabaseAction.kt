/*
 * Adapts one of six relation loaders of PostingRelationsDaoImpl to a function over a
 * LongSparseArray, so a loader can be passed around as a value and run later with the map it
 * fills. fieldIndex picks the loader: 0 update channels, 1 folders, 2 projects, 3 contacts, 4
 * workflows, and any other value, including negative ones, extensions.
 */
package com.evberio.hey.library.origin.feature.boxes

import androidx.collection.LongSparseArray
import androidx.sqlite.SQLiteConnection
import app.model.DbBoxUpdatesChannel
import com.evberio.hey.library.origin.models.database.PostingContact
import com.evberio.hey.library.origin.models.database.PostingExtension
import com.evberio.hey.library.origin.models.database.PostingFolder
import com.evberio.hey.library.origin.models.database.PostingProject
import com.evberio.hey.library.origin.models.database.PostingWorkflow

@Suppress("UNCHECKED_CAST")
class BoxDatabaseAction(private val dao: PostingRelationsDaoImpl, private val connection: SQLiteConnection, private val fieldIndex: Int) : (LongSparseArray<*>) -> Unit {
    override fun invoke(map: LongSparseArray<*>) {
        when (fieldIndex) {
            // The casts are unchecked, so a map whose lists hold another type is not caught here.
            0 -> dao.loadUpdateChannels(connection, map as LongSparseArray<MutableList<DbBoxUpdatesChannel>>)
            1 -> dao.loadFolders(connection, map as LongSparseArray<MutableList<PostingFolder>>)
            2 -> dao.loadProjects(connection, map as LongSparseArray<MutableList<PostingProject>>)
            3 -> dao.loadContacts(connection, map as LongSparseArray<MutableList<PostingContact>>)
            4 -> dao.loadWorkflows(connection, map as LongSparseArray<MutableList<PostingWorkflow>>)
            else -> dao.loadExtensions(connection, map as LongSparseArray<MutableList<PostingExtension>>)
        }
    }
}
