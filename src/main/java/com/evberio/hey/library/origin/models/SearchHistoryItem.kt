/*
 * Records one search as a required main term plus ten optional filters, each defaulting to null,
 * with JSON key names set by @Json. Four of the filters are AdvancedSearchFilters.Option values
 * and six are free strings.
 */
package com.evberio.hey.library.origin.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchHistoryItem(
  @Json(name = "main_term")
  val mainTerm: String,
  @Json(name = "box")
  val box: AdvancedSearchFilters.Option? = null,
  @Json(name = "has_attachment")
  val hasAttachment: AdvancedSearchFilters.Option? = null,
  @Json(name = "included_words")
  val includedWords: String? = null,
  @Json(name = "excluded_words")
  val excludedWords: String? = null,
  @Json(name = "exact_phrase")
  val exactPhrase: String? = null,
  @Json(name = "from")
  val from: String? = null,
  @Json(name = "to")
  val to: String? = null,
  @Json(name = "subject")
  val subject: String? = null,
  @Json(name = "date")
  val date: AdvancedSearchFilters.Option? = null,
  @Json(name = "label")
  val label: AdvancedSearchFilters.Option? = null
)
