/*
 * Six required, non-null values with no defaults, read and written by PostingFolderJsonAdapter.
 */
package com.evberio.hey.library.origin.models.database

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostingFolder(
    val id: Long,
    val postingId: Long,
    val boxId: Long,
    val boxType: String,
    val name: String,
    val appUrl: String
)
