/*
 * Holds a posting's contact, linked by postingId and boxId, with its name, email and avatar
 * display details. The last three fields may be missing and then default to null.
 */
package com.evberio.hey.library.origin.models.database

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostingContact(
        val id: Long,
        val postingId: Long,
        val boxId: Long,
        val boxType: String,
        val name: String,
        val emailAddress: String,
        val avatarUrl: String,
        val initials: String,
        val avatarBackgroundHexColor: String,
        val appEditUrl: String? = null,
        val settingsDescription: String? = null,
        val updatedAt: String? = null)
