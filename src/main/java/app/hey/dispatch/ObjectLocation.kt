/*
 * Where a key matched: group index, plus data-slot offset unless the group itself matched.
 */
package app.hey.dispatch

internal data class ObjectLocation(
    val group: Int,
    val dataOffset: Int?,
)
