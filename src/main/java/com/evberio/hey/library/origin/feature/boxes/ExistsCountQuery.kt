package com.evberio.hey.library.origin.feature.boxes

import androidx.sqlite.SQLiteConnection

/**
 * Binds [id], [ids] and [name] to [sql] and returns the first column of the first row as an Int,
 * or 0 when there is no row.
 */
class ExistsCountQuery(val sql: String, val id: Long, val ids: List<Long>, val offset: Int, val name: String) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Int = (p1 as SQLiteConnection).prepare(sql).run {
        try {
            bindLong(1, id)
            // Placeholder 1 is id and ids fill 2 through ids.size+1. For name to follow them,
            // offset must equal ids.size. Example: 3 ids bind at 2, 3 and 4, and name at 5.
            ids.forEachIndexed { index, current ->
                bindLong(index + 2, current)
            }
            bindText(offset + 2, name)
            if (step()) getLong(0).toInt() else 0
        } finally {
            // The statement is closed even when a bind or step throws.
            close()
        }
    }
}
