package com.evberio.hey.feature.bridge

import com.evberio.hey.models.TrixToolbarState
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class TrixComponent {
    /**
     * Missing "actions" or "attributes" keys leave the state null, and a missing
     * hideAttachmentsButton leaves it false.
     */
    @JsonClass(generateAdapter = true)
    data class StateMessageData (
        @param:Json(name = "actions")
        val actionButtonsState: TrixToolbarState? = null,
        @param:Json(name = "attributes")
        val attributeButtonsState: TrixToolbarState? = null,
        val hideAttachmentsButton: Boolean = false
    )

    @JsonClass(generateAdapter = true)
    data class ToggleAttributeMessageData(
        val attribute: String
    )

    /**
     * The JSON key is "string", not "text", in both directions.
     */
    @JsonClass(generateAdapter = true)
    data class ShareTextMessageData(
        @param:Json(name = "string")
        val text: String
    )
}
