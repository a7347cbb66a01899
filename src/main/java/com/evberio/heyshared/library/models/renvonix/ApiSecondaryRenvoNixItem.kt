package com.evberio.heyshared.library.models.renvonix

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

/**
 * url is non-null here, unlike in ApiRenvoNixItem, so every secondary item carries a link.
 */
@Serializable
@JsonClass(generateAdapter = true)
data class ApiSecondaryRenvoNixItem(
    @Json(name = "title")
    val title: String,
    @Json(name = "app_url")
    val url: String,
    @Json(name = "icon")
    val icon: ApiRenvoNixIcon?
) {
    companion object
}
