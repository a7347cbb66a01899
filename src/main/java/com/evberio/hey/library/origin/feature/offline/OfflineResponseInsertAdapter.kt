/*
 * Binds an OfflineResponse into Room's INSERT OR REPLACE on offline_responses, so a row that
 * conflicts on a unique key replaces the old one. Headers are written as JSON that
 * OfflineResponseQuery reads back through sharedHelper.parseEntries.
 */
package com.evberio.hey.library.origin.feature.offline

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.evberio.hey.library.origin.database.Converters.MapEntry
import com.evberio.hey.library.origin.models.database.OfflineResponse

class OfflineResponseInsertAdapter(private val database: OfflineStore) : EntityInsertAdapter<OfflineResponse>() {
    override fun createQuery(): String = "INSERT OR REPLACE INTO `offline_responses` (`url`,`canonical_url`,`mime_type`,`encoding`,`status_code`,`reason_phrase`,`updated_at`,`response_headers`,`response_filename`) VALUES (?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: OfflineResponse) {
        var _argIndex = 1
        statement.bindText(_argIndex, entity.url)
        _argIndex = 2
        // canonical_url is the only column bound as NULL when absent.
        val _tmpCanonicalUrl: String? = entity.canonicalUrl
        if (_tmpCanonicalUrl == null) {
            statement.bindNull(_argIndex)
        } else {
            statement.bindText(_argIndex, _tmpCanonicalUrl)
        }
        _argIndex = 3
        statement.bindText(_argIndex, entity.mimeType)
        _argIndex = 4
        statement.bindText(_argIndex, entity.encoding)
        _argIndex = 5
        statement.bindLong(_argIndex, entity.statusCode.toLong())
        _argIndex = 6
        statement.bindText(_argIndex, entity.reasonPhrase)
        _argIndex = 7
        // Stored as epoch milliseconds, the unit OfflineDatabaseQuery compares with its cutoff.
        val _tmp: Long = entity.updatedAt.time
        statement.bindLong(_argIndex, _tmp)
        _argIndex = 8
        // The header map becomes a list of MapEntry in the map's iteration order. It is serialized
        // by the List JSON adapter taken from the helper's lazily built value.
        val _tmp_1: String = run {
            val _collectionItem = entity.responseHeaders.entries.map { entry -> MapEntry(entry.key, entry.value) }
            database.sharedHelper.lazyDelegate.value.adapter(List::class.java).toJson(_collectionItem)
        }
        statement.bindText(_argIndex, _tmp_1)
        _argIndex = 9
        statement.bindText(_argIndex, entity.responseFilename)
    }
}
