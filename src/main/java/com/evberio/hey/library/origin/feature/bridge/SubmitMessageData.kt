/*
 * Serializable submit payload whose action defaults to submit, plus a required bubbleUpOnDate
 * string.
 */
package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.Serializable

@Serializable
data class SubmitMessageData(
    val action: String = "submit",
    val bubbleUpOnDate: String
)
