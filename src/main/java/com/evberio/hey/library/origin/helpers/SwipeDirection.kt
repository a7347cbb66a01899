package com.evberio.hey.library.origin.helpers

/**
 * Side a row was swiped toward, as passed to BoxListAdapter.onSwipe.
 */
enum class SwipeDirection {
    LEFT,
    RIGHT
}
