/*
 * Reads pending_clearances_count, which is zero when the JSON omits it.
 */
package com.evberio.hey.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Clearances(@Json(name = "pending_clearances_count") val clearancesCount: Int = 0)
