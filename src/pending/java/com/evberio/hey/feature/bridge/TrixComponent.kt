/*
 * Declares the Moshi-mapped payloads for the Trix component. In each payload, the @Json name gives
 * the JSON key for a property whose Kotlin name may differ.
 */
package com.evberio.hey.feature.bridge

import com.evberio.hey.models.TrixToolbarState
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

object TrixComponent {
    /**
     * attribute falls back to "href" when its key is absent; url is required and arrives under the
     * JSON key value.
     */
    @JsonClass(generateAdapter = true)
    data class CreateLinkMessageData(
        @Json(name = "attribute") val attribute: String = "href",
        @Json(name = "value") val url: String,
    )

    @JsonClass(generateAdapter = true)
    data class InvokeActionMessageData(
        @Json(name = "action") val action: String,
    )

    @JsonClass(generateAdapter = true)
    data class ShareTextMessageData(
        @Json(name = "string") val text: String,
    )

    /**
     * Every property is optional: both toolbar states default to null and hideAttachmentsButton
     * defaults to false.
     */
    @JsonClass(generateAdapter = true)
    data class StateMessageData(
        @Json(name = "actions") val actionButtonsState: TrixToolbarState? = null,
        @Json(name = "attributes") val attributeButtonsState: TrixToolbarState? = null,
        @Json(name = "hideAttachmentsButton") val hideAttachmentsButton: Boolean = false,
    )

    @JsonClass(generateAdapter = true)
    data class ToggleAttributeMessageData(
        @Json(name = "attribute") val attribute: String,
    )
}
