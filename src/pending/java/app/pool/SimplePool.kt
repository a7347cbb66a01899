package app.pool

import app.pool2.Pool

/**
 * Stack of reusable instances: slots 0 until size hold pooled objects, and every slot from size
 * upward is null.
 */
public open class SimplePool<T : Any> : Pool<T> {
    @JvmField
    public val pool: Array<Any?>

    @JvmField
    public var size: Int

    /**
     * Creates a new pool with the given size.
     *
     * @param maxPoolSize The number of entries which can be contained within the pool.
     */
    public constructor(maxPoolSize: Int) {
        if (maxPoolSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        pool = arrayOfNulls<Any?>(maxPoolSize)
        size = 0
    }

    /**
     * Creates a new pool with a default size.
     */
    public constructor() {
        pool = arrayOfNulls<Any?>(DEFAULT_SIZE)
        size = 0
    }

    /**
     * Last in, first out: returns the most recently released instance, or null when the pool is
     * empty.
     */
    public override fun acquire(): T? {
        if (size > 0) {
            val result: T = pool[size - 1] as T
            // Clearing the slot keeps the pool from holding a reference to an instance it has
            // handed out.
            pool[size - 1] = null
            size--
            return result
        }
        return null
    }

    public override fun release(instance: T): Boolean {
        var result = true

        // A duplicate release throws IllegalStateException. Without this check, a later acquire
        // could hand the same object out twice.
        for (i in 0..<size) {
            check(pool[i] !== instance) { "Already in the pool!" }
        }

        // Returns false when full, and the instance is then not kept.
        if (size < pool.size) {
            pool[size++] = instance
        } else {
            result = false
        }

        return result
    }

    /**
     * Silently drops the instance when full, and unlike release it does not check for duplicates.
     */
    public fun push(instance: PooledObject?) {
        if (size < pool.size) {
            pool[size] = instance
            size++
        }
    }

    companion object {
        private const val DEFAULT_SIZE = 256
    }
}
