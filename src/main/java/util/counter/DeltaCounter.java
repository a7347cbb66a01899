/*
 * Mutable int counter that starts at zero and compares by value: equality and hash depend only on
 * count, so changing count changes both.
 */
package util.counter;

public final class DeltaCounter {
    public int count;

    public DeltaCounter() {
        this.count = 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeltaCounter)) {
            return false;
        }
        return this.count == ((DeltaCounter) obj).count;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.count);
    }

    @Override
    public final String toString() {
        return "DeltaCounter(count=" + this.count + ')';
    }
}
