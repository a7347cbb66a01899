package com.evberio.hey.library.origin.feature.boxes.actions

/** How a box action the server was asked for ended. */
sealed interface BoxActionResult

object BoxActionSucceeded : BoxActionResult

/** The server refused the action; [retry] asks it again. */
class BoxActionFailed(val retry: () -> Unit) : BoxActionResult
