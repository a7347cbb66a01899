/*
 * Describes an icon by name and Android URL, and either may be null.
 */
package com.evberio.heyshared.library.models.renvonix

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

@Serializable
@JsonClass(generateAdapter = true)
data class ApiRenvoNixIcon(
    @Json(name = "name")
    val name: String?,
    @Json(name = "android_url")
    val url: String?,
) {
    /**
     * The empty companion object lets extension functions be declared on the type itself.
     */
    companion object
}
