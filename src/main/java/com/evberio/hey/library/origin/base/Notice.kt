package com.evberio.hey.library.origin.base

/** A short message from the server, shown in a snackbar, with an optional action and timeout. */
data class Notice(
    val text: String,
    val type: NoticeType?,
    val timeOutSecs: Long?,
)

/** What a notice's snackbar action does. */
sealed interface NoticeType

/** Opens the notice's path. */
data class NavigateAction(val path: String) : NoticeType

/** Posts to the notice's path to undo what the server just did. */
data class UndoAction(val path: String) : NoticeType
