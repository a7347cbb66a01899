/*
 * Stores values keyed by Option and takes part in cache keys. For each stored entry,
 * updateDiskCacheKey passes the option's UTF-8 key bytes and its value to that option's updater.
 * getValue falls back to the option's default when no value is stored. Equality, hashing and text
 * all come from the backing map.
 */
package app.load;

import app.collection.KeyedArrayMap;

import java.security.MessageDigest;

/** A set of values keyed by {@link Option}. */
public final class Options implements Key {

    public final KeyedArrayMap values = new KeyedArrayMap(0);

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

        for(int i = 0; i < this.values.c; ++i) {
            Option option = (Option)this.values.f(i);
            Object value = this.values.j(i);
            KeyUpdater updater = option.updater;
            byte[] keyBytes;
            // The key bytes are computed once and cached in the option's volatile field; if two
            // threads race, both write equal bytes.
            if (option.keyBytes == null) {
                keyBytes = option.key.getBytes(Key.UTF_8);
                option.keyBytes = keyBytes;
            }
            keyBytes = option.keyBytes;
            updater.update(keyBytes, value, messageDigest);
        }

    }

    public final Object getValue(Option option) {
        // A stored entry wins; otherwise the default value held by the Option itself is returned.
        return this.values.containsKey(option) ? this.values.get(option) : option.value;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return values.hashCode();
    }

    @Override
    public final String toString() {
        return "Options{values=" + values + "}";
    }
}
