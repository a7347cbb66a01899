package com.evberio.hey.library.origin.feature.boxes.sync

internal enum class BoxKindTag(
    val kind: String,
) {
    IMBOX("imbox"),
    FEED("feedbox"),
    SET_ASIDE("asidebox"),
    REPLY_LATER("laterbox"),
    PAPER_TRAIL("trailbox"),
    BUBBLE_UP("bubblebox");

    /**
     * Each kind gets a distinct tag, e.g. IMBOX gives "com.evberio.hey.BOX_KIND_TAG.imbox".
     */
    val tag = "com.evberio.hey.BOX_KIND_TAG.$kind"

    companion object {
        val all: List<BoxKindTag> = entries
    }
}
