/*
 * next and previous move index by one and rebuild path only from the level where that step crosses
 * a node boundary. Reaching size sets atRootEnd instead of moving path.
 */
package persistent.list

import androidx.constraintlayout.compose.a_2

/**
 * Iterates the leaves of a trie of the given height, keeping the nodes on the way
 * from the root to the current leaf in [path].
 */
class TrieIterator(root: Array<Any?>, index: Int, size: Int, @JvmField var height: Int) :
    TrieIteratorBase(index, size) {
    @JvmField
    var path = arrayOfNulls<Any?>(height)

    @JvmField
    var atRootEnd = false

    init {
        atRootEnd = index == size
        path[0] = root
        // When index equals size, path is filled for index - 1. With index = size = 40, it points
        // at the leaf that holds element 39, so previous can return that element without
        // rebuilding.
        fillPath(index - atRootEnd.compareTo(false), 1)
    }

    fun current(): Any? {
        // The low five bits pick the slot within the leaf: index 37 gives 37 and 31 = 5.
        val element = index and 0x1f

        @Suppress("UNCHECKED_CAST")
        return (path[height - 1] as Array<Any?>)[element]
    }

    fun fillPath(index: Int, fromHeight: Int) {
        var bottomIndex = (height - fromHeight) * 5
        for (i in fromHeight until height) {
            path[i] = (path[i - 1] as Array<Any?>)[(a_2.y(index, bottomIndex))]
            bottomIndex -= 5
        }
    }

    fun adjustPath(shift: Int) {
        var bottomIndex = 0
        while (a_2.y(index, bottomIndex) == shift) {
            bottomIndex += 5
        }

        if (bottomIndex > 0) {
            val currentHeight = height - 1 - (bottomIndex / 5)
            fillPath(index, currentHeight + 1)
        }
    }

    override fun next(): Any? {
        if (!hasNext()) throw NoSuchElementException()
        val currentValue = current()

        index++
        if (index == size) {
            atRootEnd = true
            return currentValue
        }

        adjustPath(0)
        return currentValue
    }

    override fun previous(): Any? {
        if (!hasPrevious()) throw NoSuchElementException()

        index -= 1
        // path still holds the leaf of the last element, so stepping back from the end needs no
        // change to path.
        if (atRootEnd) {
            atRootEnd = false
            return current()
        }

        adjustPath(0x1f)
        return current()
    }
}
