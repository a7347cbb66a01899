/*
 * Closed char range over CharProgression's first and last, empty when first exceeds last.
 */
package app.range

class CharRange(start: Char, endInclusive: Char) : CharProgression(start, endInclusive), ClosedRange<Char> {

    override val start: Char get() = first
    override val endInclusive: Char get() = last

    override fun isEmpty(): Boolean = this.first > this.last

    override fun equals(other: Any?): Boolean {
        if (other is CharRange) {
            // Two empty ranges are equal whatever their bounds; otherwise both bounds must match.
            if (!isEmpty() || !other.isEmpty()) {
                return this.first == other.first && this.last == other.last
            }
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        // Every empty range hashes to -1, which matches equals treating all empty ranges alike.
        return if (isEmpty()) -1 else (31 * this.first.code + this.last.code)
    }

    override fun toString(): String = "$start..$endInclusive"

    companion object {
        /**
         * First above last makes this range empty.
         */
        val EMPTY: CharRange = CharRange(1.toChar(), 0.toChar())
    }
}
