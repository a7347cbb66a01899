/*
 * Holds cover art's day and night image locations plus a maximized flag that defaults to true.
 */
package com.evberio.hey.library.origin.models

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
    /**
     * Ignores fileLocationNight, so a night-only value still returns false.
     */
    fun hasFileLocation(): Boolean {
        return fileLocation != null
    }

    /**
     * With preferNight set, falls back to the day location when no night one exists.
     */
    fun getFileLocation(preferNight: Boolean): String? {
        return if (preferNight) fileLocationNight ?: fileLocation else fileLocation
    }
}
