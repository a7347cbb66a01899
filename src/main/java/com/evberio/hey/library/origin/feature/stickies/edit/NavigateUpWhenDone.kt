package com.evberio.hey.library.origin.feature.stickies.edit

import androidx.compose.runtime.State
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope

/**
 * A suspending block that reads the edit state once per run and acts only when shouldNavigateUp is
 * true: it first hides the software keyboard, if a controller was given, and then calls
 * onNavigateUp.
 */
internal class NavigateUpWhenDone(
    private val `$keyboardController`: SoftwareKeyboardController?,
    private val `$onNavigateUp`: Function0<Unit>,
    private val `$state$delegate`: State<StickyEditViewState>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        if (`$state$delegate`.value.shouldNavigateUp) {
            `$keyboardController`?.hide()
            `$onNavigateUp`.invoke()
        }
    }
}
