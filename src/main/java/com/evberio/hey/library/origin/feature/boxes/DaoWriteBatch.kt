/*
 * Adapts one DAO write to the single-argument block that Room's performSuspending calls with an
 * open connection. BoxRepository passes kind 7 for posting updates and kind 10 for posting
 * deletes.
 */
package com.evberio.hey.library.origin.feature.boxes

import androidx.sqlite.SQLiteConnection

/**
 * Runs the DAO write selected by [kind] with [list] on the given connection.
 */
class DaoWriteBatch(val dao: PostingRelationsDaoImpl, val list: List<Any>, val kind: Int) : (Any?) -> Any? {
    /**
     * The argument has to be a SQLiteConnection. Kinds 0–9 pick a writer or adapter, and every
     * other value goes to postingDeleteAdapter.
     */
    override fun invoke(p1: Any?): Any? = (p1 as SQLiteConnection).run {
        when (kind) {
            0 -> dao.channelWriter.upsert(this, list)
            1 -> dao.boxWriter.upsert(this, list)
            2 -> dao.channelAdapter.insert(this, list)
            3 -> dao.folderAdapter.insert(this, list)
            4 -> dao.extensionAdapter.insert(this, list)
            5 -> dao.projectAdapter.insert(this, list)
            6 -> dao.workflowAdapter.insert(this, list)
            7 -> dao.postingUpdateAdapter.handleMultiple(this, list)
            8 -> dao.contactAdapter.insert(this, list)
            9 -> dao.boxDeleteAdapter.handleMultiple(this, list)
            else -> dao.postingDeleteAdapter.handleMultiple(this, list)
        }
    }
}
