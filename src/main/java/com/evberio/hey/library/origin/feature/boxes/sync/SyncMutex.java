/*
 * Wraps a coroutines Mutex in a value holder whose equality, hash code and text form all come from
 * the wrapped mutex.
 */
package com.evberio.hey.library.origin.feature.boxes.sync;

/**
 * Holds the mutex used to guard a synchronization.
 */
public final class SyncMutex {
    public final kotlinx.coroutines.sync.Mutex mutex;

    public SyncMutex(kotlinx.coroutines.sync.Mutex mutex) {
        this.mutex = mutex;
    }

    @Override
    public final boolean equals(Object other) {
        // Two holders are equal only when their wrapped mutexes are equal. Null or an object of
        // any other type gives false.
        if (other instanceof SyncMutex) {
            kotlinx.coroutines.sync.Mutex otherMutexHolder = ((SyncMutex) other).mutex;
            return this.mutex.equals(otherMutexHolder);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return mutex.hashCode();
    }

    @Override
    public final String toString() {
        return "SyncMutex(mutex=" + this.mutex + ")";
    }
}
