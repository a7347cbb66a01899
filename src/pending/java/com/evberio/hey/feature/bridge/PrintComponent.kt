package com.evberio.hey.feature.bridge

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Bridge component for printing.
 */
class PrintComponent {

    /**
     * Data received with a print request.
     *
     * @property title Optional title for the print job.
     */
    @JsonClass(generateAdapter = true)
    data class MessageData(
        @Json(name = "title") val title: String? = null
    )
}
