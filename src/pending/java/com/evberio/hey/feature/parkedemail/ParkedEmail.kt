/*
 * Holds a parked email draft, with a hidden flag that defaults to true and a keyboard flag that
 * defaults to false.
 */
package com.evberio.hey.feature.parkedemail

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParkedEmail(
    val draftUrl: String,
    val editDraftUrl: String,
    val title: String,
    val description: String,
    val isHidden: Boolean = true,
    val isKeyboardVisible: Boolean = false
)
