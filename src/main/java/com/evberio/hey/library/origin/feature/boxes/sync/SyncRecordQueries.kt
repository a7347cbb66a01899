package com.evberio.hey.library.origin.feature.boxes.sync

import androidx.room.util.performSuspending
import app.model.DbSyncRecord
import com.evberio.hey.library.origin.models.database.SyncRecordType

/** The stored URL the sync of one box continues from, or null when there is none of this type. */
suspend fun RoomSyncStore.loadSyncRecord(boxId: Long, type: SyncRecordType): DbSyncRecord? =
    performSuspending(database, true, false) { connection ->
        val _stmt = connection.prepare("SELECT `sync_url` FROM `sync_record` WHERE `box_id` = ? AND `type` = ?")
        try {
            _stmt.bindLong(1, boxId)
            _stmt.bindText(2, RoomSyncStore.typeName(type))
            if (_stmt.step()) DbSyncRecord(boxId, type, if (_stmt.isNull(0)) null else _stmt.getText(0)) else null
        } finally {
            _stmt.close()
        }
    }

/** Writes the record, replacing the one of the same box and type. */
suspend fun RoomSyncStore.upsert(record: DbSyncRecord) {
    performSuspending(database, false, true) { delegate.upsert(it, record) }
}
