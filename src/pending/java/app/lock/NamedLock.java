package app.lock;

import app.log.SharedLock;
import app.support.AppCallbacks;

import java.util.LinkedHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Holds a thread lock shared by every instance created with the same name, plus an optional
 * {@link SharedLock} for that name.
 */
public final class NamedLock {

    public static final AppCallbacks LOCK = new AppCallbacks(14);
    public static final LinkedHashMap locks = new LinkedHashMap();
    public final ReentrantLock lock;
    public final SharedLock store;

    public NamedLock(String name, boolean forceSharing) {
        ReentrantLock result;
        // Lookup and insert share one monitor so every instance with the same name gets one
        // ReentrantLock.
        synchronized (LOCK) {
            result = (ReentrantLock)locks.get(name);
            if (result == null) {
                ReentrantLock createdLock = new ReentrantLock();
                result = createdLock;
                // Entries are never removed, so the map grows with each distinct name.
                locks.put(name, createdLock);
            }
        }

        lock = result;
        SharedLock sharedLock;
        // store is null unless forceSharing is true; check before use.
        if (forceSharing) {
            sharedLock = new SharedLock(name);
        } else {
            sharedLock = null;
        }

        store = sharedLock;
    }

}
