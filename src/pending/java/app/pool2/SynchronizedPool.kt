package app.pool2

import app.pool.SimplePool

// Pool whose acquire and release are serialized on a private lock.
class SynchronizedPool<T : Any>(maxPoolSize: Int) : SimplePool<T>(maxPoolSize) {

    /**
     * Private lock, so outside code that synchronizes on this pool cannot stall acquire or
     * release.
     */
    private val lock = Any()

    override fun acquire(): T? {
        synchronized(lock) {
            return super.acquire()
        }
    }

    override fun release(instance: T): Boolean {
        synchronized(lock) {
            return super.release(instance)
        }
    }
}
