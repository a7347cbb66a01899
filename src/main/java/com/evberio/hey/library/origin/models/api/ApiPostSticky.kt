/*
 * Moshi model for a JSON object holding one string under the key body.
 */
package com.evberio.hey.library.origin.models.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiPostSticky(@Json(name = "body") val body: String)
