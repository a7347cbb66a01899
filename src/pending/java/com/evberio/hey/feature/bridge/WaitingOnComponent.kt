/*
 * Declares three data classes marked for Moshi-generated adapters, with JSON keys set by each
 * parameter's Json annotation. MessageData nests a Button under "submit", and SubmitMessageData's
 * action defaults to "submit" when its key is absent.
 */
package com.evberio.hey.feature.bridge

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class WaitingOnComponent {
    @JsonClass(generateAdapter = true)
    data class MessageData(
        @param:Json(name = "title")
        val title: String,
        @param:Json(name = "submit")
        val submitButton: Button,
        @param:Json(name = "startDate")
        val startDate: String
    )

    @JsonClass(generateAdapter = true)
    data class SubmitMessageData(
        @param:Json(name = "action")
        val action: String = "submit",
        @param:Json(name = "bubbleUpOnDate")
        val bubbleUpOnDate: String
    )

    @JsonClass(generateAdapter = true)
    data class Button(
        @param:Json(name = "title")
        val title: String
    )
}
