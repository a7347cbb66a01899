package com.evberio.hey.library.origin.feature.bridge

class HandoffComponent {
    /**
     * Each value is the exact event string. The constant names are separate, so renaming one
     * leaves its string unchanged.
     */
    private enum class Event(val value: String) {
        Connect("connect"),
        MovePosting("move_posting"),
        MarkUnseen("mark_unseen"),
        Trash("trash")
    }
}
