/*
 * Moshi-mapped suggested article record; each field is nullable and defaults to null.
 */
package com.melvinia.beacon.model

import com.squareup.moshi.Json

internal data class SerializableSuggestedArticle(
    @Json(name = "id") val id: String? = null,
    @Json(name = "url") val url: String? = null,
    @Json(name = "title") val title: String? = null
)
