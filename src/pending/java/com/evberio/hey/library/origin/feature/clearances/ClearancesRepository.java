package com.evberio.hey.library.origin.feature.clearances;

import androidx.room.RoomDatabase;

import com.evberio.hey.library.origin.feature.boxes.BoxesMarker;
import com.evberio.hey.library.origin.feature.boxes.EntityInsertAdapter;
import com.evberio.hey.library.origin.feature.boxes.MultiTableWriteAdapter;

import data.ChatLoadState;

/**
 * Each repository builds its own store at construction. The given database is kept as passed and
 * is not opened or checked here.
 */
public final class ClearancesRepository implements BoxesMarker {
    public final RoomDatabase database;
    public final ChatLoadState store;

    public ClearancesRepository(RoomDatabase database) {
        this.database = database;
        this.store = new ChatLoadState(5, new EntityInsertAdapter(9), new MultiTableWriteAdapter(6));
    }
}
