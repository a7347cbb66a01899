/*
 * Keeps attributes in a map held by the volatile field current, which get looks up by key.
 */
package app.store

import app.attributes.AttributeKey
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class AttributeStore {

    @Volatile
    private var current: Any = emptyMap<AttributeKey, Any>()

    fun get(key: AttributeKey): Any? = (current as Map<*, *>)[key]

    private companion object {
        // Bound to the "current" field by name.
        val currentUpdater: AtomicReferenceFieldUpdater<AttributeStore, Any> =
            AtomicReferenceFieldUpdater.newUpdater(AttributeStore::class.java, Any::class.java, "current")
    }
}
