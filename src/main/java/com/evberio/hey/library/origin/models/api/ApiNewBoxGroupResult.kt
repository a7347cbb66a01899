/*
 * Moshi model for a JSON object holding one numeric id under the key id.
 */
package com.evberio.hey.library.origin.models.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiNewBoxGroupResult(@Json(name = "id") val id: Long)
