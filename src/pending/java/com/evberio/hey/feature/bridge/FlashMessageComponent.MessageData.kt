/*
 * Holds the single required title string that flash-message JSON carries under the key "title".
 */
package com.evberio.hey.feature.bridge

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class FlashMessageComponent {
    @JsonClass(generateAdapter = true)
    data class MessageData(
        @Json(name = "title") val title: String
    )
}
