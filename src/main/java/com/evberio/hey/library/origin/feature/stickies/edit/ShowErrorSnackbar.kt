package com.evberio.hey.library.origin.feature.stickies.edit

import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarDuration
import kotlinx.coroutines.CoroutineScope

/**
 * A suspending block that shows the captured error text in the scaffold's snackbar host with the
 * short duration, suspending until that snackbar is dismissed or times out.
 */
internal class ShowErrorSnackbar(
    private val `$scaffoldState`: ScaffoldState,
    private val `$errorMessageString`: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        `$scaffoldState`.snackbarHostState.showSnackbar(`$errorMessageString`, duration = SnackbarDuration.Short)
    }
}
