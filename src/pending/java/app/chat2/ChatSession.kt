/*
 * Records dependency providers for one session, keeping plain entries in insertion order and
 * results keyed by their definition.
 */
package app.chat2

import injection.ProviderBase
import injection.SingleProvider
import naming.simpleName
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

/** Identified by a random UUID. */
class ChatSession(val enabled: Boolean) {
    @OptIn(ExperimentalUuidApi::class)
    val uuid: String = Uuid.random().toString()

    /** Providers added through [addEntry]. */
    val entries = LinkedHashSet<SingleProvider>()

    /** Providers keyed by type, qualifier and scope. */
    val results = LinkedHashMap<String, ProviderBase>()
    val seen = LinkedHashSet<Any?>()

    val log = ArrayList<Any?>()

    /**
     * The key joins the type's simple name, the qualifier value and the scope with colons, and a
     * null qualifier gives an empty middle part. A later result with the same key replaces the
     * earlier one.
     */
    fun recordResult(
        result: ProviderBase
    ) {
        val d = result.definition
        val typeName = d.type.simpleName()
        val qualifier = d.qualifier?.value ?: ""
        val scope = d.scope
        results["$typeName:$qualifier:$scope"] = result
    }

    fun addEntry(result: SingleProvider) {
        entries.add(result)
    }

    override fun equals(other: Any?) = other is ChatSession && uuid == other.uuid
    override fun hashCode() = uuid.hashCode()
}
