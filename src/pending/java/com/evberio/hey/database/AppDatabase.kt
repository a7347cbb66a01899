/*
 * Abstract Room database that exposes the storage, key-value and cache DAOs as abstract
 * properties.
 */
package com.evberio.hey.database

import androidx.room.RoomDatabase
import cache.CacheDao
import keyvalue.KeyValueDao
import storage.StorageDao

abstract class AppDatabase : RoomDatabase() {
    abstract val storageDao: StorageDao
    abstract val keyValueDao: KeyValueDao
    abstract val cacheDao: CacheDao
}
