/*
 * Implements SyncStore over a RoomDatabase. It keeps the database together with an
 * EntityUpsertAdapter, and both the insert adapter and the write adapter are given this store.
 * typeName turns a SyncRecordType into its text label.
 */
package com.evberio.hey.library.origin.feature.boxes.sync;

import androidx.room.RoomDatabase;

import androidx.room.EntityUpsertAdapter;

import com.evberio.hey.library.origin.feature.boxes.MultiEntityInsertAdapter;
import com.evberio.hey.library.origin.feature.boxes.MultiTableWriteAdapter;
import com.evberio.hey.library.origin.feature.boxes.SyncStore;
import com.evberio.hey.library.origin.models.database.SyncRecordType;

import kotlin.NoWhenBranchMatchedException;

/**
 * SyncStore backed by the Room database.
 */
public final class RoomSyncStore implements SyncStore {

    public final RoomDatabase database;
    public final EntityUpsertAdapter<Object> delegate;

    public RoomSyncStore(RoomDatabase database) {
        // The database is assigned before the adapters are built. An adapter that reads this store
        // while it is being constructed therefore already finds the database set.
        this.database = database;
        this.delegate = new EntityUpsertAdapter<>(
                new MultiEntityInsertAdapter(this, 8),
                new MultiTableWriteAdapter(this)
        );
    }

    /**
     * Maps Incremental to "Incremental" and Historical to "Historical". Any other constant reaches
     * NoWhenBranchMatchedException, and a null type fails with NullPointerException at the switch.
     */
    public static String typeName(SyncRecordType type) {
        switch (type) {
            case Incremental:
                return "Incremental";
            case Historical:
                return "Historical";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
