/*
 * Shared pool of 4096-byte arrays: kind 0, capacity argument 128.
 */
package buffer.pool;

public abstract class BufferPools {
    public static final BufferPoolFactory byteArrayPool = new BufferPoolFactory(128, 0);
}
