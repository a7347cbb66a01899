/*
 * Carries a URL and a string header map paired with it, decoded from JSON and Parcelable for
 * passing between components.
 */
package com.evberio.hey.library.origin.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class DirectUpload(
    @Json(name = "url")
    val url: String,
    @Json(name = "headers")
    val headers: MutableMap<String, String>
) : Parcelable
