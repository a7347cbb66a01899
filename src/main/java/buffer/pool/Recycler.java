/*
 * Object pool contract: borrow an instance, recycle it back, close the pool.
 */
package buffer.pool;

public interface Recycler extends AutoCloseable {
    Object borrow();

    void recycle(Object instance);
}
