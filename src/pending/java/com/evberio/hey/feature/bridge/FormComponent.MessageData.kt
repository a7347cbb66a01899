/*
 * Holds a form's required title and a displaysNavButtonMenu flag that defaults to false when
 * omitted.
 */
package com.evberio.hey.feature.bridge

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class FormComponent {
    @JsonClass(generateAdapter = true)
    data class MessageData(
        @Json(name = "title") val title: String,
        @Json(name = "displaysNavButtonMenu") val displaysNavButtonMenu: Boolean = false
    )
}
