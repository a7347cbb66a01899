/*
 * Links a named extension and its app URL to a posting through postingId.
 */
package com.evberio.hey.models.database

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostingExtension(
    val id: Long,
    val postingId: Long,
    val scopeId: Long,
    val scopeType: String,
    val name: String,
    val appUrl: String
)
