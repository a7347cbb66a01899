/*
 * Decodes a titled date prompt whose button comes from the "submit" key; all three fields are
 * required.
 */
package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DatePromptData(
    val title: String,
    @SerialName("submit") val submitButton: Button,
    val startDate: String
) {
    override fun toString(): String =
        "MessageData(title=$title, submitButton=$submitButton, startDate=$startDate)"
}
