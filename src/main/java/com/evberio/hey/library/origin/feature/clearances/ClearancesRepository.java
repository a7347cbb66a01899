/*
 * Reads one account's clearances from a Room database as a Flow that re-queries when the
 * clearances table changes and turns each row into a Clearances value.
 */
package com.evberio.hey.library.origin.feature.clearances;

import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.sqlite.SQLiteStatement;

import app.model.DbClearances;
import app.models.Clearances;

import com.evberio.hey.library.origin.feature.boxes.BoxesMarker;
import com.evberio.hey.library.origin.feature.boxes.MultiEntityInsertAdapter;
import com.evberio.hey.library.origin.feature.boxes.MultiTableWriteAdapter;

import androidx.room.EntityUpsertAdapter;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class ClearancesRepository implements BoxesMarker {
    public final RoomDatabase database;
    public final EntityUpsertAdapter<Object> store;

    public ClearancesRepository(RoomDatabase database) {
        this.database = database;
        this.store = new EntityUpsertAdapter<>(new MultiEntityInsertAdapter(9), new MultiTableWriteAdapter(6));
    }

    /** The clearances stored for this account, anew whenever they change; nothing while none are. */
    public final Flow<Clearances> findAll(long accountId) {
        // Room re-runs the query on each write to the clearances table, whatever account that
        // write touches.
        Flow<DbClearances> rows = FlowKt.filterNotNull(FlowUtil.createFlow(database, false, new String[]{"clearances"}, connection -> {
            SQLiteStatement statement = connection.prepare("SELECT account_id, count, signed_stream_name FROM clearances WHERE account_id = ?");
            try {
                statement.bindLong(1, accountId);
                // Only the first matching row is read; columns are fetched by position in SELECT
                // order, and count is narrowed from long to int.
                return statement.step() ? new DbClearances(statement.getLong(0), (int) statement.getLong(1), statement.getText(2)) : null;
            } finally {
                statement.close();
            }
        }));
        // Each row goes to a ClearancesItemMapper wrapping the caller's collector, which therefore
        // receives Clearances rather than DbClearances.
        return (collector, continuation) -> rows.collect(new ClearancesItemMapper(collector), continuation);
    }
}
