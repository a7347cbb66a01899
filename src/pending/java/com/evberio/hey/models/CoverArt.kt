/*
 * Holds cover art's day and night file locations and a maximized flag, each with a default so JSON
 * may omit them.
 */
package com.evberio.hey.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CoverArt(
    @Json(name = "file_location")
    val fileLocation: String? = null,

    @Json(name = "file_location_night")
    val fileLocationNight: String? = null,

    @Json(name = "maximized")
    val maximized: Boolean = true
) {
    fun hasFileLocation(): Boolean = fileLocation != null

    /**
     * At night, a null fileLocationNight falls back to fileLocation, which may also be null.
     */
    fun resolveFileLocation(isNight: Boolean) : String? =
        if (isNight && fileLocationNight != null) fileLocationNight else fileLocation
}
