/*
 * moveSticky maps TO_FRONT to position 0 and TO_BACK to the last index.
 */
package com.evberio.hey.library.origin.feature.stickies.actions

enum class StickyMoveDirection {
    TO_FRONT,
    TO_BACK,
}
