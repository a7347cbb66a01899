package com.evberio.hey.library.origin.feature.boxes

import androidx.sqlite.SQLiteConnection

/**
 * Runs the DAO write selected by [kind] with [list] on the given connection.
 */
class DaoWriteBatch(val dao: PostingRelationsDaoImpl, val list: List<*>, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = (p1 as SQLiteConnection).run {
        // Any kind not listed, including negatives, falls through to the posting delete.
        // BoxRepository passes 10 for delete and 7 for update.
        when (kind) {
            0 -> dao.channelWriter.u(this, list)
            1 -> dao.clearanceWriter.u(this, list)
            2 -> dao.channelAdapter.h(this, list)
            3 -> dao.folderAdapter.h(this, list)
            4 -> dao.extensionAdapter.h(this, list)
            5 -> dao.projectAdapter.h(this, list)
            6 -> dao.workflowAdapter.h(this, list)
            7 -> dao.postingUpdateAdapter.f(this, list)
            8 -> dao.contactAdapter.h(this, list)
            9 -> dao.boxDeleteAdapter.f(this, list)
            else -> dao.postingDeleteAdapter.f(this, list)
        }
    }
}
