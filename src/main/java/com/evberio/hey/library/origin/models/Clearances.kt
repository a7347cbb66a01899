/*
 * Holds the count of pending clearances, read from the pending_clearances_count key.
 */
package com.evberio.hey.library.origin.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Clearances(
    @Json(name = "pending_clearances_count")
    val clearancesCount: Int = 0,
)
