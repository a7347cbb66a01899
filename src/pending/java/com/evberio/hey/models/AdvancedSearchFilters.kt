/*
 * Holds the refine options for advanced search in three lists, each read from its own JSON key;
 * Option pairs a title with a value that may be null.
 */
package com.evberio.hey.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdvancedSearchFilters(
    @Json(name = "refine_in") val boxOptions: List<Option>,
    @Json(name = "refine_dates") val dateOptions: List<Option>,
    @Json(name = "refine_labels") val labelOptions: List<Option>
) {
    @JsonClass(generateAdapter = true)
    data class Option(@Json(name = "title") val title: String, @Json(name = "value") val value: String?)
}
