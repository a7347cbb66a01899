/*
 * Two-valued tag separating incremental from historical sync records, with no extra data.
 */
package com.evberio.hey.library.origin.models.database

enum class SyncRecordType {
    Incremental,
    Historical
}
