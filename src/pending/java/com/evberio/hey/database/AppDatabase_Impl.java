/*
 * Sets up the database's storage. It lists the nine tables watched for changes, builds the open
 * helper from the given configuration, declares no automatic migrations and no type converters,
 * and creates one shared instance of each of the three DAOs on first use. createOpenHelper wraps
 * an OpenHelperDelegate in a RoomOpenHelper and passes it to the configuration's factory. Each DAO
 * getter checks a volatile field and creates the DAO under a lock, so concurrent callers get the
 * same instance.
 */
package com.evberio.hey.database;

import android.content.Context;

import postings.PostingDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import delegates.OpenHelperDelegate;

import room.DatabaseConfiguration;
import room.InvalidationTracker;
import room.RoomOpenHelper;

import migration.Migration;

import offline.OfflineResponseDao;

import sqlite.Configuration;
import sqlite.SupportSQLiteOpenHelper;

import boxes.BoxDao;

public final class AppDatabase_Impl extends AppDatabase {

    /**
     * Each DAO field starts null and is set at most once by its getter. Being volatile lets the
     * unlocked first check see an instance that was stored under the lock.
     */
    public volatile BoxDao boxDao;
    public volatile OfflineResponseDao offlineResponseDao;
    public volatile PostingDao postingDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap map = new HashMap(0);
        HashMap map2 = new HashMap(0);
        // The names given are the tables whose changes this tracker watches, and both maps are
        // empty.
        return new InvalidationTracker(this, map, map2, "boxes", "offline_responses", "postings", "posting_contacts", "posting_projects", "posting_folders", "posting_extensions", "posting_workflows", "stickies");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The two strings are the schema's identity hash and legacy identity hash
        RoomOpenHelper delegate = new RoomOpenHelper(configuration, new OpenHelperDelegate(this, 88, 1), "e51fa8d9e2f182bebe436f17fcfe2798", "e3fd004d3550ffe7ff5422f1399af5e4");
        Context context = configuration.context;
        // The database name comes from the configuration, and the final false is passed to
        // Configuration as is.
        Configuration openHelperConfiguration = new Configuration(context, configuration.name, delegate, false);
        return configuration.sqliteOpenHelperFactory.create(openHelperConfiguration);
    }

    @Override
    public final List getAutoMigrations(LinkedHashMap linkedHashMap) {
        // No automatic migrations exist, so each call ignores the map and returns an empty list.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        HashMap map = new HashMap();
        // Each DAO class maps to an empty list, so none of them requires a type converter.
        map.put(BoxDao.class, Collections.emptyList());
        map.put(OfflineResponseDao.class, Collections.emptyList());
        map.put(PostingDao.class, Collections.emptyList());
        return map;
    }

    @Override
    public final BoxDao getStorageDao() {
        BoxDao boxDao;

        if (this.boxDao != null) {
            return this.boxDao;
        } else {
            // The lock makes the second null check and the creation one step, so two threads
            // arriving together build only one BoxDao.
            synchronized (this) {

                if (this.boxDao == null) this.boxDao = new BoxDao(this);

                boxDao = this.boxDao;
            }
        }

        return boxDao;
    }

    @Override
    public final OfflineResponseDao getKeyValueDao() {
        OfflineResponseDao defaultOfflineResponseDao;
        // This follows getStorageDao: a fast path without the lock, then a checked creation under
        // the same monitor, which all three getters share.
        if (this.offlineResponseDao != null) {
            return this.offlineResponseDao;
        } else {
            synchronized (this) {
                if (this.offlineResponseDao == null) {
                    this.offlineResponseDao = new OfflineResponseDao(this);
                }
                defaultOfflineResponseDao = this.offlineResponseDao;
            }
        }

        return defaultOfflineResponseDao;
    }

    @Override
    public final PostingDao getCacheDao() {
        PostingDao postingDao;

        // Once built, the cached PostingDao is returned without taking the lock.
        if (this.postingDao != null) {
            return this.postingDao;
        } else {
            synchronized (this) {

                if (this.postingDao == null) this.postingDao = new PostingDao(this);

                postingDao = this.postingDao;
            }
        }

        return postingDao;
    }
}
