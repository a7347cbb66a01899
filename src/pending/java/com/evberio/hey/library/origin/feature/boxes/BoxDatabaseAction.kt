package com.evberio.hey.library.origin.feature.boxes

import androidx.collection.s_2
import sqlite.SqlConnection

/**
 * fieldIndex picks which relation loader fills the map. Index 5 and any value outside 0..4 loads
 * extensions.
 */
class BoxDatabaseAction(private val dao: PostingRelationsDaoImpl, private val connection: SqlConnection, private val fieldIndex: Int) : (s_2<*>) -> Unit {
    override fun invoke(map: s_2<*>) {
        when (fieldIndex) {
            0 -> dao.loadUpdateChannels(connection, map)
            1 -> dao.loadFolders(connection, map)
            2 -> dao.loadProjects(connection, map)
            3 -> dao.loadContacts(connection, map)
            4 -> dao.loadWorkflows(connection, map)
            else -> dao.loadExtensions(connection, map)
        }
    }
}
