package com.evberio.hey.library.origin.database;

/** Room type converters of [AppDatabase]: a map column is stored as a JSON list of entries. */
public final class Converters {
    public static final class MapEntry {
        public final String key;
        public final String value;

        public MapEntry(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
