/*
 * Describes one contact tied to a posting through postingId, with avatar display details; the last
 * three fields default to null when not supplied.
 */
package com.evberio.hey.models.database

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostingContact(
    val id: Long,
    val postingId: Long,
    val scopeId: Long,
    val scopeType: String,
    val name: String,
    val emailAddress: String,
    val avatarUrl: String,
    val initials: String,
    val avatarBackgroundHexColor: String,

    val appEditUrl: String? = null,
    val settingsDescription: String? = null,
    val updatedAt: String? = null
)
