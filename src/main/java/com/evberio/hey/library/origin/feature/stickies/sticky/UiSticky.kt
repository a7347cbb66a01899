package com.evberio.hey.library.origin.feature.stickies.sticky

import app.models.Sticky

/**
 * The sticky's id is passed straight through as its color.
 */
data class UiSticky(
    val sticky: Sticky,
) : StickyColor(sticky.id)
