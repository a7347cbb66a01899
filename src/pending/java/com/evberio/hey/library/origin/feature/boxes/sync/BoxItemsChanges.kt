package com.evberio.hey.library.origin.feature.boxes.sync

/**
 * Groups fragments by change type, and postingChangesUrl may be null.
 */
internal data class BoxItemsChanges(
    val added: ArrayList<BoxItemFragment>,
    val updated: ArrayList<BoxItemFragment>,
    val deleted: ArrayList<BoxItemFragment>,
    val postingChangesUrl: String?
)
