/*
 * Moshi model for the advanced search filter choices: four option lists under refine_* keys, where
 * each Option holds a required title and an optional value.
 */
package com.evberio.hey.library.origin.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdvancedSearchFilters(
    @Json(name = "refine_in") val boxOptions: List<Option>,
    @Json(name = "refine_attachments") val attachmentOptions: List<Option>,
    @Json(name = "refine_dates") val dateOptions: List<Option>,
    @Json(name = "refine_labels") val labelOptions: List<Option>
) {
    @JsonClass(generateAdapter = true)
    data class Option(
        @Json(name = "title") val title: String,
        @Json(name = "value") val value: String?
    )
}
