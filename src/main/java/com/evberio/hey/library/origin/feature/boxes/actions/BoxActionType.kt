/*
 * Lists every box action kind: seen marks, trash, follow changes, moves, bubble-ups and group
 * edits.
 */
package com.evberio.hey.library.origin.feature.boxes.actions

enum class BoxActionType {
    MARK_UNSEEN,
    MARK_SEEN,
    MARK_TRASH,
    UNFOLLOW,
    FOLLOW,
    MOVE,
    BUBBLE_UP_POP,
    BUBBLE_UP_EVERYTHING_NOW,
    GROUP_MARK_ALL_DONE,
    GROUP_ADD_TO_EXISTING,
    GROUP_ADD_TO_NEW,
    GROUP_REMOVE_FROM
}
