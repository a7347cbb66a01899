/*
 * Holds a flag set plus a string-keyed map copied into a LinkedHashMap that keeps the source map's
 * iteration order.
 */
package app.flags

class FlagSet2<out A, B>(
    val flags: Set<A>,
    flagSets: Map<String, B>,
) {
    val flagSets: LinkedHashMap<String, B> =
        flagSets.entries.associateTo(LinkedHashMap()) { (k, v) -> k to v }

    companion object {
        @JvmField
        val EMPTY: FlagSet2<Any?, Any?> = FlagSet2(emptySet<Any?>(), emptyMap<String, Any?>())
    }
}
