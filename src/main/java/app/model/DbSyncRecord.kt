/*
 * Records a SyncRecordType for a box id, with a sync URL that may be null.
 */
package app.model

import com.evberio.hey.library.origin.models.database.SyncRecordType

data class DbSyncRecord(
    val boxId: Long,
    val type: SyncRecordType,
    val syncUrl: String?
)
