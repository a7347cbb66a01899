/*
 * Describes one non-posting row of the set-aside list: a header, a footer or a new-group row. Its
 * selection flags are derived once, at construction, from the group id, the posting ids and the
 * selection.
 */
package com.evberio.hey.library.origin.feature.boxes.aside

import com.evberio.hey.library.origin.models.database.Posting
import com.google.common.base.Objects

// A groupId of Long.MAX_VALUE - 1 marks the group that is being created
data class SetAsideGroup(
    val type: Int,
    @JvmField val groupId: Long,
    val postingIds: List<Long>,
    @JvmField val selectedPostings: List<Posting>,
) {
    val hasSelection = selectedPostings.isNotEmpty()
    val isEmptyNew = postingIds.isEmpty() && groupId == Long.MAX_VALUE - 1
    val isNew = groupId == Long.MAX_VALUE - 1
    val hasUnselectedPostings = selectedPostings.isEmpty() && postingIds.isNotEmpty() && !isNew
    /**
     * True when every selected posting belongs to this group, not necessarily when every posting
     * in the group is selected.
     */
    val allPostingsSelected = hasSelection && !isNew && selectedPostings.all { posting ->
        posting.boxGroupId == groupId
    }
    val hasMixedSelection = hasSelection && selectedPostings.any { posting ->
        posting.boxGroupId != groupId
    } && (isEmptyNew || !isNew)
    val hasNoPostingIds = postingIds.isEmpty()
    /**
     * The selection is left out of the hash, so a header keeps its id when only the selection
     * changes.
     */
    val stableId: Long
        get() = Objects.hashCode(type, groupId, postingIds).toLong()

    constructor(
        type: Int,
        groupId: Long
    ) : this(
        type = type,
        groupId = groupId,
        postingIds = emptyList(),
        selectedPostings = emptyList()
    )
}
