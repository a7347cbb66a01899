package com.evberio.hey.library.origin.feature.boxes.sync

import com.evberio.hey.library.origin.models.database.Posting

/**
 * Groups the changed postings by change type, the deleted ones by id, and postingChangesUrl may
 * be null. relations holds the added and updated postings' project, folder, extension and
 * workflow rows.
 */
data class BoxItemsChanges(
    val added: List<Posting>,
    val updated: List<Posting>,
    val deleted: List<Long>,
    val postingChangesUrl: String?,
    val relations: PostingRelations
)
