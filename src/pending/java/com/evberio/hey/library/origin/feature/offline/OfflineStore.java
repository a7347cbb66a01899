package com.evberio.hey.library.origin.feature.offline;

import androidx.room.RoomDatabase;

import com.evberio.hey.library.origin.extensions.views.MapEntryParser;

public final class OfflineStore {
  public final OfflineResponseInsertAdapter dao;
  public final RoomDatabase database;
  public final MapEntryParser sharedHelper = new MapEntryParser(2);

  /**
   * database is set before the adapter is built, since the adapter receives this store.
   */
  public OfflineStore(RoomDatabase roomDatabase) {
    this.database = roomDatabase;
    this.dao = new OfflineResponseInsertAdapter(this);
  }
}
