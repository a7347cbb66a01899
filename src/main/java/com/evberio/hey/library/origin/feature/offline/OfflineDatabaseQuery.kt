/*
 * Runs one of three read queries on a Room SQLiteConnection, chosen by kind. Kind 0 lists the urls
 * of a box's postings whose stored offline response is missing or older than a cutoff. Kind 1
 * narrows that to unseen postings plus the 100 most recently observed seen ones. Any other kind
 * reads one sync_record row as a DbSyncRecord or null. What argument must be depends on kind, and
 * callers cast the untyped result, as observeDatabaseObjects does for kind 1.
 */
package com.evberio.hey.library.origin.feature.offline

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

import com.evberio.hey.library.origin.feature.boxes.sync.RoomSyncStore
import com.evberio.hey.library.origin.models.database.SyncRecordType

import app.model.DbSyncRecord

import java.util.Date

class OfflineDatabaseQuery(
    private val boxId: Long,
    private val source: Any,
    private val argument: Any,
    private val kind: Int,
) : (SQLiteConnection) -> Any? {
    /**
     * Each branch prepares its statement, binds, reads every row and closes the statement in
     * finally, so it is released even when binding or mapping throws.
     */
    override fun invoke(_connection: SQLiteConnection): Any? {
        when (kind) {
            0 -> {
                // A non-Date argument throws ClassCastException here. Its epoch milliseconds are
                // compared with offline_responses.updated_at, which the insert adapter writes as
                // Date.time.
                val duration = argument as Date
                // A posting's url is app_bundle_url when set, else app_url. The LEFT JOIN keeps
                // postings with no stored response (updated_at NULL). With a cutoff 7 days back, a
                // response saved 10 days ago is listed and one saved 3 days ago is not.
                val _sql = """
        SELECT COALESCE(postings.app_bundle_url, postings.app_url)
        FROM postings
        LEFT JOIN `offline_responses` as offline
        ON COALESCE(postings.app_bundle_url, postings.app_url) = offline.url
        WHERE postings.box_id = ?
        AND (offline.updated_at IS NULL OR offline.updated_at < ?)
        """
                val _stmt = _connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    _stmt.bindLong(_argIndex, boxId)
                    _argIndex = 2
                    _stmt.bindLong(_argIndex, duration.time)
                    val _result = mutableListOf<String>()
                    while (_stmt.step()) {
                        val _item: String
                        _item = _stmt.getText(0)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            1 -> {
                val duration = argument as Date
                // UNION drops repeated urls. In the second half, LIMIT picks the 100 latest seen
                // postings before the staleness test, so that half can give fewer than 100 urls;
                // id DESC breaks ties in observed_at.
                val _sql = """
        SELECT COALESCE(postings.app_bundle_url, postings.app_url)
        FROM postings
        LEFT JOIN `offline_responses` as offline
        ON COALESCE(postings.app_bundle_url, postings.app_url) = offline.url
        WHERE postings.box_id = ?
        AND (offline.updated_at IS NULL OR offline.updated_at < ?)
        AND postings.seen = 0
        UNION
        SELECT COALESCE(app_bundle_url, app_url)
        FROM (
            SELECT * FROM postings
            WHERE postings.box_id = ?
            AND postings.seen = 1
            ORDER BY postings.observed_at DESC, postings.id DESC
            LIMIT ?
        )
        LEFT JOIN `offline_responses` as offline
        ON COALESCE(app_bundle_url, app_url) = offline.url
        WHERE (offline.updated_at IS NULL OR offline.updated_at < ?)
        """
                val _stmt = _connection.prepare(_sql)
                try {
                    // Bindings follow the order of the ? marks: box, unseen cutoff, subquery box,
                    // LIMIT, seen cutoff. Reordering the SQL means moving these too.
                    var _argIndex = 1
                    _stmt.bindLong(_argIndex, boxId)
                    _argIndex = 2
                    _stmt.bindLong(_argIndex, duration.time)
                    _argIndex = 3
                    _stmt.bindLong(_argIndex, boxId)
                    _argIndex = 4
                    _stmt.bindLong(_argIndex, 100)
                    _argIndex = 5
                    _stmt.bindLong(_argIndex, duration.time)
                    val _result = mutableListOf<String>()
                    while (_stmt.step()) {
                        val _item: String
                        _item = _stmt.getText(0)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            else -> {
                val store = source as RoomSyncStore
                // The type is stored as the text RoomSyncStore.typeName gives for it.
                val type = argument as SyncRecordType
                val _sql = """
        SELECT * FROM sync_record WHERE box_id = ? AND type = ? LIMIT 1
    """
                val _stmt = _connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    _stmt.bindLong(_argIndex, boxId)
                    _argIndex = 2
                    _stmt.bindText(_argIndex, RoomSyncStore.typeName(type))
                    val _columnIndexOfBoxId = getColumnIndexOrThrow(_stmt, "box_id")
                    val _columnIndexOfType = getColumnIndexOrThrow(_stmt, "type")
                    val _columnIndexOfSyncUrl = getColumnIndexOrThrow(_stmt, "sync_url")
                    // LIMIT 1 allows at most one row; no match returns null.
                    val _result = if (_stmt.step()) {
                        val _tmpBoxId: Long
                        _tmpBoxId = _stmt.getLong(_columnIndexOfBoxId)
                        val _tmpType: SyncRecordType
                        val _tmp: String
                        _tmp = _stmt.getText(_columnIndexOfType)
                        // Reading the row back succeeds only for these two stored names; any other
                        // text throws.
                        _tmpType = when (_tmp) {
                            "Incremental" -> SyncRecordType.Incremental
                            "Historical" -> SyncRecordType.Historical
                            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _tmp)
                        }
                        val _tmpSyncUrl: String?
                        if (_stmt.isNull(_columnIndexOfSyncUrl)) {
                            _tmpSyncUrl = null
                        } else {
                            _tmpSyncUrl = _stmt.getText(_columnIndexOfSyncUrl)
                        }
                        DbSyncRecord(_tmpBoxId, _tmpType, _tmpSyncUrl)
                    } else {
                        null
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
        }
    }
}
