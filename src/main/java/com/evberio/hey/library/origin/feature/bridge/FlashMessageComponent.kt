package com.evberio.hey.library.origin.feature.bridge

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class FlashMessageComponent {
    /**
     * title must be present and non-null when parsed from JSON.
     */
    @JsonClass(generateAdapter = true)
    data class MessageData(
        @Json(name = "title") val title: String
    )

    /** The page shows its flash message through its connect message. */
    enum class Event(val value: String) {
        Show("connect")
    }
}
