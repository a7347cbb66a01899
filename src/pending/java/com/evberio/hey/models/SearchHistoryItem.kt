/*
 * Holds one saved search: a required main term plus optional advanced filters, each defaulting to
 * null. Each property maps to a snake_case JSON key, and the Moshi annotation asks for a generated
 * adapter to do the conversion.
 */
package com.evberio.hey.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchHistoryItem(
    @Json(name = "main_term") val mainTerm: String,
    @Json(name = "box") val box: AdvancedSearchFilters.Option? = null,
    @Json(name = "included_words") val includedWords: String? = null,
    @Json(name = "excluded_words") val excludedWords: String? = null,
    @Json(name = "exact_phrase") val exactPhrase: String? = null,
    @Json(name = "from") val from: String? = null,
    @Json(name = "to") val to: String? = null,
    @Json(name = "subject") val subject: String? = null,
    @Json(name = "date") val date: AdvancedSearchFilters.Option? = null,
    @Json(name = "label") val label: AdvancedSearchFilters.Option? = null
)
