/*
 * Groups the JSON payload for page zoom messages, which is one required boolean, enablePageZoom.
 */
package com.evberio.hey.feature.bridge

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class PageZoomComponent {

    @JsonClass(generateAdapter = true)
    data class EnableZoomMessageData(
        @Json(name = "enablePageZoom") val enablePageZoom: Boolean,
    )
}
