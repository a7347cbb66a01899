package com.evberio.hey.library.origin.feature.clearances;

import androidx.room.RoomDatabase;

import com.evberio.hey.library.origin.feature.boxes.BoxesMarker;
import com.evberio.hey.library.origin.feature.boxes.MultiEntityInsertAdapter;
import com.evberio.hey.library.origin.feature.boxes.MultiTableWriteAdapter;

import androidx.room.EntityUpsertAdapter;

/**
 * Each repository builds its own store at construction. The given database is kept as passed and
 * is not opened or checked here.
 */
public final class ClearancesRepository implements BoxesMarker {
    public final RoomDatabase database;
    public final EntityUpsertAdapter<Object> store;

    public ClearancesRepository(RoomDatabase database) {
        this.database = database;
        this.store = new EntityUpsertAdapter<>(new MultiEntityInsertAdapter(9), new MultiTableWriteAdapter(6));
    }
}
