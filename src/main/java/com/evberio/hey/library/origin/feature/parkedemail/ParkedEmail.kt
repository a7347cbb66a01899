/*
 * Holds one parked draft's two links, the dock's texts and its display flags, hidden by default,
 * with a Moshi-generated JSON adapter.
 */
package com.evberio.hey.library.origin.feature.parkedemail

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParkedEmail(
    val draftUrl: String,
    val editDraftUrl: String,
    val title: String,
    val description: String,
    val isHidden: Boolean = true,
    val isKeyboardVisible: Boolean = false,
    val sending: Boolean = false,
    val offline: Boolean = false,
)
