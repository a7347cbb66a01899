/*
 * Compares values through their own compareTo, ascending when order is 0 and descending otherwise;
 * the two companion instances return each other from reversed.
 */
package app.ordering

class OrderComparator(@JvmField val order: Int) : Comparator<Any> {

    override fun compare(lhs: Any, rhs: Any): Int {
        when (order) {
            // Both arguments must implement Comparable or the cast throws; any nonzero order swaps
            // them, so order 1 gives descending.
            0 -> return (lhs as Comparable<Any>).compareTo(rhs as Comparable<Any>)
            else -> return (rhs as Comparable<Any>).compareTo(lhs as Comparable<Any>)
        }
    }

    /**
     * The function returns a comparator that compares in the opposite order.
     */
    override fun reversed(): Comparator<Any> {
        when (order) {
            0 -> return REVERSE_ORDER
            else -> return NATURAL_ORDER
        }
    }

    companion object {
        @JvmField
        val NATURAL_ORDER = OrderComparator(0)
        @JvmField
        val REVERSE_ORDER = OrderComparator(1)
    }
}
