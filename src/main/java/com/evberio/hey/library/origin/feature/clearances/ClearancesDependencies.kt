package com.evberio.hey.library.origin.feature.clearances

import androidx.room.util.performSuspending
import app.model.DbClearances
import app.models.Clearances
import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncContext

class ClearancesDependencies(context: BoxSyncContext) {
    /**
     * Looked up once, when these dependencies are built, from the context's identity scope.
     */
    val source = context.identityScope.get<ClearancesRepository>()

    /** Stores the pending clearances of an account; a session without an account id stores them under 0. */
    suspend fun saveClearances(accountId: Long?, clearances: Clearances) {
        val row = DbClearances(accountId ?: 0, clearances.count, clearances.signedStreamName)
        performSuspending(source.database, false, true) { source.store.upsert(it, row) }
    }
}
