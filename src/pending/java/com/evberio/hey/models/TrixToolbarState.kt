/*
 * Maps a JSON toolbar state, with one entry per formatting or editing control, onto properties
 * through their @Json keys.
 */
package com.evberio.hey.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is nullable, so a missing or null key gives null instead of an error, and href,
 * typed Any?, keeps whatever JSON type arrives.
 */
@JsonClass(generateAdapter = true)
data class TrixToolbarState(
    @Json(name="bold") val bold: Boolean?,
    @Json(name="italic") val italic: Boolean?,
    @Json(name="strike") val strike: Boolean?,
    @Json(name="heading1") val heading1: Boolean?,
    @Json(name="quote") val quote: Boolean?,
    @Json(name="code") val code: Boolean?,
    @Json(name="bullet") val bullet: Boolean?,
    @Json(name="number") val number: Boolean?,
    @Json(name="href") val href: Any?,
    @Json(name="undo") val undo: Boolean?,
    @Json(name="redo") val redo: Boolean?,
    @Json(name="increaseNestingLevel") val increaseNestingLevel: Boolean?,
    @Json(name="decreaseNestingLevel") val decreaseNestingLevel: Boolean?
)
