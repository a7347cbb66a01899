package com.evberio.hey.library.origin.feature.stickies.sticky

import app.models.Sticky

/**
 * The sticky's stickyId is passed straight through as colorId.
 */
data class UiSticky(
    val sticky: Sticky,
) : StickyColor(
        colorId = sticky.stickyId,
    )
