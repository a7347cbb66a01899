/*
 * A MessageAction with the trash-success string that also carries a list of postings.
 */
package com.evberio.hey.library.origin.feature.boxes.actions

import com.evberio.hey.library.resources.R

data class MarkTrashSuccess(
    val postings: List<BoxActionsPosting>
) : MessageAction(
    R.string.box_trash_success,
) {
    override fun toString(): String = "MarkTrash(postings=$postings)"
}
