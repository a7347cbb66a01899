/*
 * A URL with a header map, parsed from JSON and Parcelable so it can travel in Android bundles.
 */
package com.evberio.hey.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class DirectUpload(@Json(name = "url") val url: String,
                        @Json(name = "headers") val headers: Map<String, String>) : Parcelable
