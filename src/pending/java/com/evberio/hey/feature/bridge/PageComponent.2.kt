package com.evberio.hey.feature.bridge

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Message payloads of the page bridge component.
 */
class PageComponent {

    /**
     * Data sent when the element visibility changes.
     *
     * @property title The title associated with the element.
     * @property elementVisible Indicates whether the element is now visible.
     */
    @JsonClass(generateAdapter = true)
    data class VisibilityMessageData(
        @Json(name = "title") val title: String = "",
        @Json(name = "elementVisible") val elementVisible: Boolean
    )

    /**
     * Data sent when the page title changes.
     *
     * @property title The new title of the page.
     * @property displayOnPlatform When true, the title should be displayed on the platform.
     *   Null means the flag was not provided.
     */
    @JsonClass(generateAdapter = true)
    data class ChangeMessageData(
        @Json(name = "title") val title: String? = null,
        @Json(name = "displayOnPlatform") val displayOnPlatform: Boolean? = null
    )

    /**
     * Data sent when the title display platform flag changes.
     *
     * @property displayOnPlatform When true, the title should be displayed on the platform.
     */
    @JsonClass(generateAdapter = true)
    data class DisplayOnPlatformMessageData(
        @Json(name = "displayOnPlatform") val displayOnPlatform: Boolean
    )
}
