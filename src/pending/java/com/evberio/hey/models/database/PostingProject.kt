/*
 * Immutable record of a project tied to a posting and to a scope.
 */
package com.evberio.hey.models.database

import com.squareup.moshi.JsonClass

/**
 * Moshi codegen builds this class's JSON adapter at compile time, without reflection.
 */
@JsonClass(generateAdapter = true)
data class PostingProject(
    val id: Long,
    val postingId: Long,
    val scopeId: Long,
    val scopeType: String,
    val name: String,
    val appUrl: String,
)
