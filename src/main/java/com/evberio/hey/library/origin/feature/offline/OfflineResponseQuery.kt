/*
 * Reads offline_responses rows into OfflineResponse objects matching one url. Kind 0 matches the
 * url column and returns rows in whatever order SQLite yields. Any other kind matches
 * canonical_url, newest updated_at first, so the first element is the latest stored response. Both
 * branches map columns the same way: status_code is narrowed to Int, updated_at milliseconds
 * become a Date, and the header JSON is parsed by database.sharedHelper.parseEntries. The
 * statement is closed in finally either way.
 */
package com.evberio.hey.library.origin.feature.offline

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

import com.evberio.hey.library.origin.models.database.OfflineResponse

import java.util.Date

/**
 * url is bound to the single ? of whichever column kind selects. database supplies the helper that
 * parses the stored header JSON.
 */
class OfflineResponseQuery(private val url: String, private val database: OfflineStore, private val kind: Int) : (SQLiteConnection) -> List<OfflineResponse> {
    /**
     * Returns an empty list when no row matches; every matching row is read.
     */
    override fun invoke(_connection: SQLiteConnection): List<OfflineResponse> {
        when (kind) {
            0 -> {
                // There is no ORDER BY, so a caller taking the first of several rows cannot count
                // on which one it gets.
                val _stmtLambda = _connection.prepare("\n        SELECT * \n        FROM `offline_responses`\n        WHERE url = ?\n        ")
                try {
                    var _argIndex = 1
                    _stmtLambda.bindText(_argIndex, url)
                    // Column positions are resolved by name once, before the loop;
                    // getColumnIndexOrThrow throws if a column is missing.
                    val _columnIndexOfUrl = getColumnIndexOrThrow(_stmtLambda, "url")
                    val _columnIndexOfCanonicalUrl = getColumnIndexOrThrow(_stmtLambda, "canonical_url")
                    val _columnIndexOfMimeType = getColumnIndexOrThrow(_stmtLambda, "mime_type")
                    val _columnIndexOfEncoding = getColumnIndexOrThrow(_stmtLambda, "encoding")
                    val _columnIndexOfStatusCode = getColumnIndexOrThrow(_stmtLambda, "status_code")
                    val _columnIndexOfReasonPhrase = getColumnIndexOrThrow(_stmtLambda, "reason_phrase")
                    val _columnIndexOfUpdatedAt = getColumnIndexOrThrow(_stmtLambda, "updated_at")
                    val _columnIndexOfResponseHeaders = getColumnIndexOrThrow(_stmtLambda, "response_headers")
                    val _columnIndexOfResponseFilename = getColumnIndexOrThrow(_stmtLambda, "response_filename")
                    val _result = mutableListOf<OfflineResponse>()
                    while (_stmtLambda.step()) {
                        val _item: OfflineResponse
                        val _tmpUrl: String
                        _tmpUrl = _stmtLambda.getText(_columnIndexOfUrl)
                        // canonical_url is the only column checked for NULL; the rest are read as
                        // non-null.
                        val _tmpCanonicalUrl: String?
                        if (_stmtLambda.isNull(_columnIndexOfCanonicalUrl)) {
                            _tmpCanonicalUrl = null
                        } else {
                            _tmpCanonicalUrl = _stmtLambda.getText(_columnIndexOfCanonicalUrl)
                        }
                        val _tmpMimeType: String
                        _tmpMimeType = _stmtLambda.getText(_columnIndexOfMimeType)
                        val _tmpEncoding: String
                        _tmpEncoding = _stmtLambda.getText(_columnIndexOfEncoding)
                        val _tmpStatusCode: Int
                        // SQLite returns a 64-bit integer, and toInt keeps its low 32 bits, which
                        // is enough for any HTTP status code.
                        _tmpStatusCode = _stmtLambda.getLong(_columnIndexOfStatusCode).toInt()
                        val _tmpReasonPhrase: String
                        _tmpReasonPhrase = _stmtLambda.getText(_columnIndexOfReasonPhrase)
                        val _tmpUpdatedAt: Date
                        // updated_at holds epoch milliseconds, since the insert adapter binds
                        // Date.time, so Date(long) restores the same instant.
                        _tmpUpdatedAt = Date(_stmtLambda.getLong(_columnIndexOfUpdatedAt))
                        val _tmpResponseHeaders: Map<String, String>
                        val _tmp: String
                        _tmp = _stmtLambda.getText(_columnIndexOfResponseHeaders)
                        // The text is the JSON list of MapEntry items written by
                        // OfflineResponseInsertAdapter; parseEntries turns it into the header map.
                        _tmpResponseHeaders = database.sharedHelper.parseEntries(_tmp)
                        val _tmpResponseFilename: String
                        _tmpResponseFilename = _stmtLambda.getText(_columnIndexOfResponseFilename)
                        // The arguments are positional, so their order must follow
                        // OfflineResponse's constructor parameters.
                        _item = OfflineResponse(_tmpUrl,_tmpCanonicalUrl,_tmpMimeType,_tmpEncoding,_tmpStatusCode,_tmpReasonPhrase,_tmpUpdatedAt,_tmpResponseHeaders,_tmpResponseFilename)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _stmtLambda.close()
                }
            }
            else -> {
                // Newest first: rows stored with updated_at 200 and 100 come back as 200, then
                // 100.
                val _stmtLambda = _connection.prepare("\n        SELECT * \n        FROM `offline_responses`\n        WHERE canonical_url = ?\n        ORDER BY updated_at DESC\n        ")
                try {
                    var _argIndex = 1
                    // Here url holds the canonical url to match against canonical_url.
                    _stmtLambda.bindText(_argIndex, url)
                    // The mapping below repeats the kind 0 branch; a change to columns or
                    // OfflineResponse fields must be made in both branches.
                    val _columnIndexOfUrl = getColumnIndexOrThrow(_stmtLambda, "url")
                    val _columnIndexOfCanonicalUrl = getColumnIndexOrThrow(_stmtLambda, "canonical_url")
                    val _columnIndexOfMimeType = getColumnIndexOrThrow(_stmtLambda, "mime_type")
                    val _columnIndexOfEncoding = getColumnIndexOrThrow(_stmtLambda, "encoding")
                    val _columnIndexOfStatusCode = getColumnIndexOrThrow(_stmtLambda, "status_code")
                    val _columnIndexOfReasonPhrase = getColumnIndexOrThrow(_stmtLambda, "reason_phrase")
                    val _columnIndexOfUpdatedAt = getColumnIndexOrThrow(_stmtLambda, "updated_at")
                    val _columnIndexOfResponseHeaders = getColumnIndexOrThrow(_stmtLambda, "response_headers")
                    val _columnIndexOfResponseFilename = getColumnIndexOrThrow(_stmtLambda, "response_filename")
                    val _result = mutableListOf<OfflineResponse>()
                    while (_stmtLambda.step()) {
                        val _item: OfflineResponse
                        val _tmpUrl: String
                        _tmpUrl = _stmtLambda.getText(_columnIndexOfUrl)
                        val _tmpCanonicalUrl: String?
                        if (_stmtLambda.isNull(_columnIndexOfCanonicalUrl)) {
                            _tmpCanonicalUrl = null
                        } else {
                            _tmpCanonicalUrl = _stmtLambda.getText(_columnIndexOfCanonicalUrl)
                        }
                        val _tmpMimeType: String
                        _tmpMimeType = _stmtLambda.getText(_columnIndexOfMimeType)
                        val _tmpEncoding: String
                        _tmpEncoding = _stmtLambda.getText(_columnIndexOfEncoding)
                        val _tmpStatusCode: Int
                        _tmpStatusCode = _stmtLambda.getLong(_columnIndexOfStatusCode).toInt()
                        val _tmpReasonPhrase: String
                        _tmpReasonPhrase = _stmtLambda.getText(_columnIndexOfReasonPhrase)
                        val _tmpUpdatedAt: Date
                        _tmpUpdatedAt = Date(_stmtLambda.getLong(_columnIndexOfUpdatedAt))
                        val _tmpResponseHeaders: Map<String, String>
                        val _tmp: String
                        _tmp = _stmtLambda.getText(_columnIndexOfResponseHeaders)
                        // Same header parsing as the url branch, so both stay readable only while
                        // the insert adapter's JSON shape holds.
                        _tmpResponseHeaders = database.sharedHelper.parseEntries(_tmp)
                        val _tmpResponseFilename: String
                        _tmpResponseFilename = _stmtLambda.getText(_columnIndexOfResponseFilename)
                        _item = OfflineResponse(_tmpUrl,_tmpCanonicalUrl,_tmpMimeType,_tmpEncoding,_tmpStatusCode,_tmpReasonPhrase,_tmpUpdatedAt,_tmpResponseHeaders,_tmpResponseFilename)
                        _result.add(_item)
                    }
                    // An empty list means no response is stored under this canonical url.
                    return _result
                } finally {
                    // Closed even when parsing a row throws, so a bad header value does not leave
                    // the statement open.
                    _stmtLambda.close()
                }
            }
        }
    }
}
