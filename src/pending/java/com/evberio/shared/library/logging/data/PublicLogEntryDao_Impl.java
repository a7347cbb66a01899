package com.evberio.shared.library.logging.data;

import androidx.room.RoomDatabase;

import com.evberio.hey.library.origin.feature.boxes.EntityInsertAdapter;

public final class PublicLogEntryDao_Impl implements PublicLogEntryDao {
    public final RoomDatabase database;
    public final c3.c_2 callbacks = new c3.c_2(5);
    public final EntityInsertAdapter insertAdapter;

    public PublicLogEntryDao_Impl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // The adapter gets a reference to this DAO, so it is built here, after database is set.
        insertAdapter = new EntityInsertAdapter(this, 11);
    }
}
