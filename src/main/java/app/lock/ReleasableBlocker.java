/*
 * Counts outstanding blocks and refuses new ones once released is true. block and unblock both
 * lock on this object, so the check of released and the change to the count happen as one step.
 */
package app.lock;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * Counts active blocks. A new block is refused once {@code released} is set.
 */
public final class ReleasableBlocker {

    public final Function0 source;
    public final AtomicInteger blockCount;
    public final AtomicBoolean released;

    public ReleasableBlocker(Function0 originator) {
        source = originator;
        blockCount = new AtomicInteger(0);
        released = new AtomicBoolean(false);
    }

    /**
     * Returns true and increments the count only while released is false; otherwise it returns
     * false without touching the count.
     */
    public final boolean block() {
        synchronized (this) {
            if (!released.get()) {
                blockCount.incrementAndGet();
                return true;
            }
            return false;
        }
    }

    public final void unblock() {
        synchronized (this) {
            Unit result = Unit.INSTANCE;
            blockCount.decrementAndGet();
            // The decrement happens before this check, so an unbalanced call leaves the count at
            // -1 when it throws.
            if (blockCount.get() < 0) {
                throw new IllegalStateException("Unbalanced call to unblock() detected.");
            }
        }
    }

}
