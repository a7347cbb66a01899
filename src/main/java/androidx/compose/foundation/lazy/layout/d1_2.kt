package androidx.compose.foundation.lazy.layout

/**
 * The box screens' selection tracker, a minified app class read as BoxSelectionController uses it:
 * the posting ids picked one by one ([b]), those picked as a whole ([d]: while it holds any, single
 * picks wait) and the handler told of each change ([c]).
 */
class d1_2(val kind: Int, locked: Boolean) {
    /** Whether postings may be picked. */
    var a: Boolean = !locked

    /** The ids picked one by one, in the order they were picked. */
    var b: Any = ArrayList<Long>()

    /** The handler of a changed selection, given the picked ids. */
    var c: Any? = null

    /** The ids picked as a whole. */
    var d: Any = ArrayList<Long>()

    /** Whether the posting [id] is picked. */
    fun v(id: Long): Boolean = id in (b as ArrayList<*>) || id in (d as ArrayList<*>)

    /** Clears the selection and tells the handler. */
    fun q() {
        (b as ArrayList<*>).clear()
        (d as ArrayList<*>).clear()
        @Suppress("UNCHECKED_CAST")
        (c as ((Any?) -> Any?)?)?.invoke(b)
    }
}
