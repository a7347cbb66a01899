/*
 * Collects edits to a persistent hash map through the mutable map interface. It starts from the
 * given map's trie root and size, and each put or remove swaps root for the node the trie
 * operation returns, passing this builder so that operation can record the displaced value and the
 * new size. build() turns the current root back into a persistent map and keeps it as the new
 * baseline, so later edits start from that result.
 */
package compose.runtime.util

import androidx.compose.runtime.r1_2
import androidx.compose.runtime.u2
import persistentmap.PersistentMap
import persistentmap.PersistentMapSet
import persistentmap.PersistentMapValues
import persistentmap.TrieNode
import util.counter.DeltaCounter
import util.counter.OwnershipToken

internal class PersistentMapBuilder(internal var persistentMap: PersistentHashMap) :
    AbstractMutableMap<r1_2<Any?>, u2<Any?>>() {
    /**
     * Replaced with a fresh token each time build() has to create a new map.
     */
    internal var ownership: OwnershipToken = OwnershipToken()
    internal var root: TrieNode<r1_2<Any?>, u2<Any?>> = persistentMap.root

    override var size: Int = persistentMap.size
        private set

    /**
     * Incremented only through updateSize.
     */
    internal var modCount: Int = 0

    /**
     * Cleared before each put or removeKey and returned right after the trie call, so the caller
     * gets whatever that call stored here, or null if it stored nothing.
     */
    internal var replacedValue: u2<Any?>? = null

    internal fun updateSize(newSize: Int) {
        size = newSize
        modCount++
    }

    override fun clear() {
        root = TrieNode.EMPTY
        updateSize(0)
    }

    // The set view takes 0 for entries and 1 for keys.
    @Suppress("UNCHECKED_CAST")
    override val keys: MutableSet<r1_2<Any?>>
        get() = PersistentMapSet(1, this) as MutableSet<r1_2<Any?>>

    @Suppress("UNCHECKED_CAST")
    override val entries: MutableSet<MutableMap.MutableEntry<r1_2<Any?>, u2<Any?>>>
        get() = PersistentMapSet(0, this) as MutableSet<MutableMap.MutableEntry<r1_2<Any?>, u2<Any?>>>

    override val values: MutableCollection<u2<Any?>>
        get() = PersistentMapValues(this)

    /**
     * Lookups start at the root with the key's hash code and a shift of 0.
     */
    fun containsEntryKey(key: r1_2<Any?>): Boolean = root.containsKey(key.hashCode(), 0, key)

    override fun containsKey(key: r1_2<Any?>): Boolean = containsEntryKey(key)

    override fun containsValue(value: u2<Any?>): Boolean {
        return super.containsValue(value)
    }

    override fun get(key: r1_2<Any?>): u2<Any?>? {
        return lookup(key)
    }

    override fun getOrDefault(key: r1_2<Any?>, defaultValue: u2<Any?>): u2<Any?> {
        return super.getOrDefault(key, defaultValue)
    }

    fun lookup(key: r1_2<Any?>): u2<Any?>? = root.get(key.hashCode(), 0, key)

    override fun put(key: r1_2<Any?>, value: u2<Any?>): u2<Any?>? {
        replacedValue = null
        root = root.put(key.hashCode(), key, value, 0, this)
        return replacedValue
    }

    override fun putAll(from: Map<out r1_2<Any?>, u2<Any?>>) {
        @Suppress("UNCHECKED_CAST")
        val fromPersistentMap = from as? PersistentMap<r1_2<Any?>, u2<Any?>>
            ?: (from as? PersistentMapBuilder)?.build()
        if (fromPersistentMap != null) {
            val touched = DeltaCounter()
            val oldSize = size
            root = root.putAll(fromPersistentMap.root, 0, touched, this)
            // For example, 3 existing entries, 2 incoming entries and a touched count of 1 give 2
            // + 3 - 1 = 4; updateSize runs only when the size actually changes.
            val newSize = fromPersistentMap.size + oldSize - touched.count
            if (oldSize != newSize) updateSize(newSize)
        } else {
            super.putAll(from)
        }
    }

    fun removeKey(key: r1_2<Any?>): u2<Any?>? {
        replacedValue = null
        // When the trie returns null, root falls back to TrieNode.EMPTY, so root is never null.
        root = root.remove(key.hashCode(), key, 0, this) ?: TrieNode.EMPTY
        return replacedValue
    }

    override fun remove(key: r1_2<Any?>): u2<Any?>? {
        return removeKey(key)
    }

    override fun remove(key: r1_2<Any?>, value: u2<Any?>): Boolean {
        val oldSize = size
        root = root.removeEntry(key.hashCode(), key, value, 0, this) ?: TrieNode.EMPTY
        // Success is judged only by whether size changed during the trie call.
        return oldSize != size
    }

    internal fun build(): PersistentHashMap {
        // If no edit replaced the root, the same map object is returned and the ownership token
        // stays unchanged.
        val newMap = if (root === persistentMap.root) {
            persistentMap
        } else {
            ownership = OwnershipToken()
            PersistentHashMap(root, size)
        }
        persistentMap = newMap
        return newMap
    }

}
