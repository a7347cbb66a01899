/*
 * Implements the small form of a persistent list, where each operation returns either a new list
 * or this one and never writes into the existing array. A list that grows past 32 elements becomes
 * a PersistentVector whose tail is a fresh 32-slot buffer, and bulk adds past that limit go
 * through builder. Removing the last remaining element returns the shared EMPTY instance.
 */
package persistent.list

import androidx.compose.runtime.snapshots.n_2
import com.bumptech.glide.d_2

/**
 * Persistent list of at most 32 elements kept in one flat array; growing past that
 * moves the elements into a [PersistentVector].
 */
class PersistentLeafList(@JvmField val elements: Array<Any?>) : PersistentList() {

    override val size: Int
        get() = elements.size

    override fun get(index: Int): Any? {
        d_2.h(index, size)
        return elements[index]
    }

    override fun set(index: Int, element: Any?): PersistentList {
        d_2.h(index, size)

        // Copying leaves the receiver unchanged, so older references still see the old element.
        val newElements = elements.copyOf()
        newElements[index] = element
        return PersistentLeafList(newElements)
    }

    override fun indexOf(element: Any?): Int {
        return elements.indexOf(element)
    }

    override fun lastIndexOf(element: Any?): Int {
        return elements.lastIndexOf(element)
    }

    override fun listIterator(index: Int): ListIterator<Any?> {
        d_2.i(index, size)

        return ListIteratorImpl(elements, index, size)
    }

    override fun add(index: Int, element: Any?): PersistentList {
        d_2.i(index, size)

        if (index == size) {
            return append(element)
        }

        val elements = this.elements
        if (size < 32) {
            val newElements = arrayOfNulls<Any>(size + 1)
            elements.copyInto(newElements, endIndex = index)
            elements.copyInto(newElements, index + 1, index, size)
            newElements[index] = element
            return PersistentLeafList(newElements)
        }

        // Here size is 32. Example: inserting at 5 copies the array, moves elements 5 to 30 into
        // slots 6 to 31 and puts the new element at 5. The old element 31 becomes the first entry
        // of the new tail, giving a size of 33.
        val tail = elements.copyOf()
        elements.copyInto(tail, index + 1, index, size - 1)
        tail[index] = element

        // The last element is pushed out into a new tail buffer.
        val newTail = arrayOfNulls<Any>(32)
        newTail[0] = elements[31]
        return PersistentVector(tail, size + 1, 0, newTail)
    }

    override fun append(element: Any?): PersistentList {
        val elements = this.elements
        if (size < 32) {
            val newElements = elements.copyOf(size + 1)
            newElements[size] = element
            return PersistentLeafList(newElements)
        }

        val newTail = arrayOfNulls<Any>(32)
        newTail[0] = element
        // The full 32-element array is reused as it is, and the new element starts the tail.
        return PersistentVector(elements, size + 1, 0, newTail)
    }

    override fun addAll(collection: Collection<Any?>): PersistentList {
        val totalSize = size + collection.size
        if (totalSize <= 32) {
            val newElements = elements.copyOf(totalSize)
            var index = size
            for (item in collection) {
                newElements[index++] = item
            }
            return PersistentLeafList(newElements)
        }

        val builder = builder()
        builder.addAll(collection)
        return builder.build()
    }

    override fun removeAt(index: Int): PersistentList {
        d_2.h(index, size)

        if (size == 1) {
            return EMPTY
        }

        // copyOf drops the last slot, then copyInto shifts the later elements down over the
        // removed one. Removing index 1 from [a, b, c] gives [a, b] and then [a, c].
        val newElements = elements.copyOf(size - 1)
        elements.copyInto(newElements, index, index + 1, size)
        return PersistentLeafList(newElements)
    }

    override fun removeIf(predicate: n_2): PersistentList {
        // index marks where the next kept element is written. It stays at size when nothing
        // matches, and then this list is returned. Example: removing b from [a, b, c, d] copies
        // the array at i = 1, writes c at 1 and d at 2, and keeps the first 3 slots.
        var index = size
        var newElements = elements
        var updated = false
        for (i in 0 until size) {
            val element = elements[i]
            val match = predicate.invoke(element) as Boolean

            if (match) {
                // The array is copied only once the first element to remove is found.
                if (!updated) {
                    newElements = elements.copyOf()
                    updated = true
                    index = i
                }
            } else if (updated) {
                newElements[index++] = element
            }
        }

        return if (index == size) {
            this
        } else if (index == 0) {
            EMPTY
        } else {
            PersistentLeafList(newElements.copyOfRange(0, index))
        }
    }

    override fun builder(): PersistentListBuilder {
        return PersistentListBuilder(this, null, elements, 0)
    }

    companion object {
        @JvmField
        val EMPTY = PersistentLeafList(emptyArray())
    }
}
