/*
 * Room access for cached offline responses: inserts, lookups by url or canonical url, and wiping
 * the table. Each call runs on the caller's thread through DBUtil.performBlocking. Writes run in a
 * transaction and reads run read-only. The query or insert work is delegated to helper classes
 * bound to this store.
 */
package com.evberio.hey.library.origin.feature.offline;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import com.evberio.hey.library.origin.extensions.views.MapEntryParser;
import com.evberio.hey.library.origin.models.database.OfflineResponse;

import java.util.List;

import kotlin.Unit;

public final class OfflineStore {
  public final OfflineResponseInsertAdapter dao;
  public final RoomDatabase database;
  public final MapEntryParser sharedHelper = new MapEntryParser();

  public OfflineStore(RoomDatabase roomDatabase) {
    this.database = roomDatabase;
    this.dao = new OfflineResponseInsertAdapter(this);
  }

  /** Stores one response; a response already stored under its url is replaced. */
  public final void insert(OfflineResponse offlineResponse) {
    DBUtil.performBlocking(database, false, true, connection -> {
      dao.insert(connection, offlineResponse);
      return Unit.INSTANCE;
    });
  }

  public final List<OfflineResponse> responsesForUrl(String url) {
    // The mode argument, 0 here and 1 below, picks which query OfflineResponseQuery runs.
    return DBUtil.performBlocking(database, true, false, connection -> new OfflineResponseQuery(url, this, 0).invoke(connection));
  }

  /** Newest first. */
  public final List<OfflineResponse> responsesForCanonicalUrl(String canonicalUrl) {
    return DBUtil.performBlocking(database, true, false, connection -> new OfflineResponseQuery(canonicalUrl, this, 1).invoke(connection));
  }

  public final void clear() {
    DBUtil.performBlocking(database, false, true, connection -> {
      SQLiteStatement statement = connection.prepare("DELETE FROM `offline_responses`");
      try {
        statement.step();
      } finally {
        statement.close();
      }
      return Unit.INSTANCE;
    });
  }
}
