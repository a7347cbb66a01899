/*
 * JSON wrapper around a list of Long ids.
 */
package com.evberio.hey.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BoxMissingPostings(@Json(name = "ids") val ids: List<Long>)
