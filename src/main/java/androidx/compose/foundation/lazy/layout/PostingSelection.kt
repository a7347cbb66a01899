package androidx.compose.foundation.lazy.layout

/**
 * The box screens' selection tracker, as BoxSelectionController uses it:
 * the posting ids picked one by one ([pickedIds]), those picked as a whole ([d]: while it holds
 * any, single picks wait) and the handler told of each change ([changeHandler]).
 */
class PostingSelection(val kind: Int, locked: Boolean) {
    /** Whether postings may be picked. */
    var enabled: Boolean = !locked

    /** The ids picked one by one, in the order they were picked. */
    var pickedIds: Any = ArrayList<Long>()

    /** The handler of a changed selection, given the picked ids. */
    var changeHandler: Any? = null

    /** The ids picked as a whole. */
    var d: Any = ArrayList<Long>()

    /** Whether the posting [id] is picked. */
    fun contains(id: Long): Boolean = id in (pickedIds as ArrayList<*>) || id in (d as ArrayList<*>)

    /** Clears the selection and tells the handler. */
    fun clear() {
        (pickedIds as ArrayList<*>).clear()
        (d as ArrayList<*>).clear()
        @Suppress("UNCHECKED_CAST")
        (changeHandler as ((Any?) -> Any?)?)?.invoke(pickedIds)
    }
}
