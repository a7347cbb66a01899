package com.evberio.hey.library.origin.feature.stickies.edit

import kotlinx.coroutines.CoroutineScope

/**
 * A suspending block that, when launched in a coroutine scope, passes the captured sticky id to
 * the view model's loadSticky.
 */
internal class LoadStickyOnStart(
    private val `$viewModel`: StickyEditViewModel,
    private val `$stickyId`: Long
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        `$viewModel`.loadSticky(`$stickyId`)
    }
}
