package com.evberio.shared.feature.devtools.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The frame a dev tools panel draws its content in; the caller's modifier gives its shape and colours. */
@Composable
internal fun DevToolsPanelSurface(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Box(modifier = modifier) { content() }
}
