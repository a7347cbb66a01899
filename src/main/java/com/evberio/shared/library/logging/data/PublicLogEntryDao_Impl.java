/*
 * Room DAO implementation that keeps the log_entries table capped and answers filtered reads. An
 * insert goes through a multi-entity adapter and is followed by a count and a delete of the oldest
 * rows, all in one writable transaction. A read builds a WHERE clause from the level and the
 * optional search, binds its parameters in the same order, and maps each row to a
 * DbPublicLogEntry.
 */
package com.evberio.shared.library.logging.data;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import com.evberio.hey.library.origin.feature.boxes.MultiEntityInsertAdapter;
import com.evberio.shared.library.logging.infrastructure.ClogLevel;
import com.evberio.shared.library.logging.model.SearchTarget;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

public final class PublicLogEntryDao_Impl implements PublicLogEntryDao {
    public final RoomDatabase database;
    public final MultiEntityInsertAdapter insertAdapter;

    public PublicLogEntryDao_Impl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        insertAdapter = new MultiEntityInsertAdapter(this, 11);
    }

    @Override
    public void insertAndDeleteOldest(DbPublicLogEntry entry) {
        DBUtil.performBlocking(database, false, true, connection -> {
            insertAdapter.insert(connection, entry);
            long count;
            try (SQLiteStatement statement = connection.prepare("SELECT COUNT(*) FROM log_entries")) {
                // An empty result leaves count at 0, so nothing is deleted.
                count = statement.step() ? statement.getLong(0) : 0;
            }
            if (count > MAX_ENTRIES) {
                try (SQLiteStatement delete = connection.prepare(
                        "DELETE FROM log_entries WHERE id IN (SELECT id FROM log_entries ORDER BY timestamp ASC, id ASC LIMIT ?)")) {
                    // Removes exactly the overflow, oldest timestamp first, with id breaking ties;
                    // for example, 3 rows over MAX_ENTRIES deletes the 3 oldest.
                    delete.bindLong(1, count - MAX_ENTRIES);
                    delete.step();
                }
            }
            return null;
        });
    }

    @Override
    public List<DbPublicLogEntry> entries(ClogLevel level, String search, SearchTarget target) {
        // Placeholder 1 is the level. A Tag or Message search adds placeholder 2, and the combined
        // search adds placeholders 2 and 3.
        String where = search == null ? "" : target == SearchTarget.Tag ? " AND tag LIKE '%' || ? || '%'"
                : target == SearchTarget.Message ? " AND message LIKE '%' || ? || '%'"
                : " AND (tag LIKE '%' || ? || '%' OR message LIKE '%' || ? || '%')";
        return DBUtil.performBlocking(database, true, false, connection -> {
            try (SQLiteStatement statement = connection.prepare(
                    "SELECT id, timestamp, level, tag, message FROM log_entries WHERE level >= ?" + where + " ORDER BY timestamp ASC, id ASC")) {
                statement.bindLong(1, PublicLogEntryDao.storedLevel(level));
                if (search != null) {
                    statement.bindText(2, search);
                    if (target == SearchTarget.TagAndMessage) statement.bindText(3, search);
                }
                List<DbPublicLogEntry> entries = new ArrayList<>();
                while (statement.step()) {
                    // Columns 0 to 4 follow the SELECT order; timestamp is read as epoch
                    // milliseconds and level as an int that PublicLogEntryDao.levelOf maps back.
                    entries.add(new DbPublicLogEntry(statement.getLong(0), Instant.ofEpochMilli(statement.getLong(1)),
                            PublicLogEntryDao.levelOf((int) statement.getLong(2)), statement.getText(3), statement.getText(4)));
                }
                return entries;
            }
        });
    }
}
