/*
 * Provides one abstract base whose methods each assume a particular backing object chosen at
 * construction: a multi-valued string map, a level-filtered logger, a bounded pool, a keyframe
 * list, a case-insensitive map or a measurement cache. Each method casts store to the type it
 * expects, so calling a method meant for another kind fails with a ClassCastException. Map writes
 * from append and i go through ensureListForKey, which creates a key's list on first use.
 * Subclasses must supply display, which log calls only for messages that pass the level check.
 */
package app.hey.dispatch

import androidx.collection.z_2
import androidx.compose.foundation.lazy.layout.f0_2
import androidx.compose.runtime.a_2
import androidx.compose.runtime.n0_2
import androidx.compose.ui.layout.i0_2
import animatable.AnimatableValue
import contract.Capability
import io.ktor.util.c_2
import io.ktor.util.m_2
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.TreeMap
import keyframe.Keyframe
import org.koin.core.logger.Level
import pool.Poolable
import stringvalues.StringValues

/**
 * Shared base whose [store] holds a different backing object depending on [kind]:
 * 1 = index cache, 2 = log level, 3 = string values map, 4 = key pool,
 * 5 = case-insensitive map, 6 = keyframes, anything else = plain list.
 */
public abstract class AbstractStringValues : m_2, Capability, AnimatableValue {

    /**
     * Set once by a constructor; toString checks only for 6.
     */
    @JvmField
    val kind: Int

    @JvmField
    val store: Any

    constructor(keyframes: List<*>) {
        kind = 6
        store = keyframes
    }

    constructor(level: Level) {
        kind = 2
        store = level
    }

    /**
     * Kinds 2 and 6 reach the else branch here and get an empty ArrayList, since only the other
     * constructors store a Level or a keyframe list.
     */
    constructor(kind: Int) {
        this.kind = kind
        store = when (kind) {
            1 -> z_2<List<Any?>>()
            3 -> c_2<MutableList<String>>()
            // offer refuses new entries once 20 are held.
            4 -> ArrayDeque<Poolable>(20)
            // Keys compare without case, so putValue("A", x) then valueOrEmpty("a") returns x.
            5 -> TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)
            else -> ArrayList<Any?>()
        }
    }

    override fun getKeyframes(): List<*> = store as List<*>

    open fun append(name: String, value: String) {
        validateValue(value)
        // The value is checked before the list is looked up, so if validateValue throws, no list
        // is created for a new name.
        ensureListForKey(name).add(value)
    }

    open fun appendAll(stringValues: StringValues) {
        // Each name's values go through i, so the same name and value hooks apply as for append.
        stringValues.forEach { name, values -> i(name, values) }
    }

    open fun debug(msg: String) {
        log(Level.DEBUG, msg)
    }

    @Suppress("UNCHECKED_CAST")
    override fun entries(): Set<Map.Entry<String, List<String>>> {
        val set = (store as Map<String, List<String>>).entries
        // Only the set is read-only; the value lists inside are not wrapped.
        return Collections.unmodifiableSet(set)
    }

    @Suppress("UNCHECKED_CAST")
    open fun ensureListForKey(name: String): MutableList<String> {
        val map = store as MutableMap<String, MutableList<String>>
        var list = map[name]
        if (list == null) {
            list = ArrayList()
            // Runs only the first time a name is seen, and before the list is stored, so a
            // throwing check leaves the map unchanged.
            validateName(name)
            map[name] = list
        }
        return list
    }

    /** Returns true if [target] is found anywhere below [group]. */
    open fun containsChild(group: n0_2, target: Any?): Boolean {
        val children = group.a ?: return true
        val size = children.size
        for (i in 0 until size) {
            val child = children[i]
            // Leaf entries match the target by equality; nested groups are searched depth-first,
            // and any other child type throws.
            if (child is a_2) {
                if (child != target) {
                    continue
                }
            } else {
                if (child !is n0_2) {
                    throw IllegalStateException("Unexpected child source info $child")
                }
                if (!containsChild(child, target)) {
                    continue
                }
            }
            return true
        }
        return false
    }

    override fun i(name: String, values: List<String>) {
        // Unlike append, the list is created before values are checked, so a failing value can
        // leave an empty list under a new name.
        val list = ensureListForKey(name)
        for (value in values) {
            validateValue(value)
        }
        // Values are added only after all of them pass, so one bad value adds none of the batch.
        list.addAll(values)
    }

    override fun isStatic(): Boolean {
        val keyframes = store as List<*>
        // Static only with no keyframes or exactly one static keyframe; two or more always count
        // as not static.
        return keyframes.isEmpty() || keyframes.size == 1 && (keyframes[0] as Keyframe<*>).isStatic()
    }

    open fun get(name: String): String? {
        val list = getAll(name)
        if (list != null) {
            // A name stored with an empty list gives null, as a missing name does.
            return list.firstOrNull()
        }
        return null
    }

    @Suppress("UNCHECKED_CAST")
    open fun getAll(name: String): List<String>? = (store as Map<String, List<String>>)[name]

    @Suppress("UNCHECKED_CAST")
    open fun valueOrEmpty(key: String): String = (store as TreeMap<String, String>)[key] ?: ""

    /** Measures the item at [index] once and reuses the cached result afterwards. */
    @Suppress("UNCHECKED_CAST")
    open fun measure(itemProvider: f0_2, index: Int, constraints: Long): List<Any?> {
        val cache = store as z_2<List<Any?>>
        // A non-null entry for this index is returned as-is, so later calls ignore their
        // constraints.
        val cached = cache.b(index) as List<Any?>?
        if (cached != null) {
            return cached
        }
        val measurables = itemProvider.a(index)
        val size = measurables.size
        val placeables = ArrayList<Any?>(size)
        for (i in 0 until size) {
            placeables.add((measurables[i] as i0_2).R(constraints))
        }
        cache.h(index, placeables)
        return placeables
    }

    open fun log(lvl: Level, msg: String) {
        // Enum order decides: with store INFO, a DEBUG message is dropped and an ERROR message is
        // displayed.
        if ((store as Level).compareTo(lvl) <= 0) {
            display(lvl, msg)
        }
    }

    @Suppress("UNCHECKED_CAST")
    open fun offer(key: Poolable) {
        val pool = store as ArrayDeque<Poolable>
        if (pool.size < 20) {
            pool.offer(key)
        }
    }

    open fun visitChild(group: n0_2, target: Any?) {}

    @Suppress("UNCHECKED_CAST")
    open fun putValue(key: String, value: String) {
        (store as TreeMap<String, String>)[key] = value
    }

    protected open fun validateName(name: String) {}

    protected open fun validateValue(value: String) {}

    /**
     * Only kind 6 gets a custom form, such as values=[k1, k2]; an empty keyframe list gives an
     * empty string.
     */
    override fun toString(): String {
        when (kind) {
            6 -> {
                val builder = StringBuilder()
                val keyframes = store as List<*>
                if (keyframes.isNotEmpty()) {
                    builder.append("values=")
                    builder.append(Arrays.toString(keyframes.toTypedArray()))
                }
                return builder.toString()
            }
            else -> return super.toString()
        }
    }

    abstract fun display(level: Level, msg: String)
}
