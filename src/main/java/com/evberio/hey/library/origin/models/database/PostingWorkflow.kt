/*
 * Immutable six-field record tied to a posting; Moshi converts it to and from JSON.
 */
package com.evberio.hey.library.origin.models.database

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostingWorkflow(
    val id: Long,
    val postingId: Long,
    val boxId: Long,
    val boxType: String,
    val name: String,
    val appUrl: String
)
