/*
 * An immutable six-field record; the annotation tells Moshi to use the generated
 * PostingWorkflowJsonAdapter.
 */
package com.evberio.hey.models.database

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostingWorkflow(
    val id: Long,
    val postingId: Long,
    val scopeId: Long,
    val scopeType: String,
    val name: String,
    val appUrl: String,
)
